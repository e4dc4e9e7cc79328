package com.lordanex.ads.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordanex.ads.InterstitialAdsListener;
import com.lordanex.ads.R;
import com.lordanex.ads.manager.AdsManager;

/**
 * Ova klasa enklapsulira layout donstvo koje je primarnonamene za testiranje
 * slanja paramaetra sa layouta ka AdsManager klasi.
 */
public class TestLayout extends LinearLayout {

    /*
    Konstrukotr koji pokrece redom prosledjene kronstruktore
     */
    public TestLayout(Context context) {
        super(context);
    }
    /*
    Konstrukotr koji pokrece redom prosledjene kronstruktore
     */
    public TestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /*
     Konstrukotr koji pokrece redom prosledjene kronstruktore
     */
    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /*
    Konstrukotr koji pokrece redom prosledjene kronstruktore
     */
    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Metoda koja iscrtava view.
     * @param adsListener predstavlja promljivu koja sadrzi metode implementiranih tako sto je potrebno da klasa iz koje
     * zovete metodu implementira listener.
     * @param activity koju je pozvala metoda u lifecycle klasi.
     */
    public void initializationView(final InterstitialAdsListener adsListener, final Activity activity){
        //kako bismo obrisali sve view koji su prethodno ima koriscenog layoutab, da ne bi doslo do preklapanja add_view

        this.removeAllViews();
//Kofiguracija viewa
        this.setOrientation(HORIZONTAL);
        // Weight sum 2 matches the two input fields with weight 1 each; the button uses
        // WRAP_CONTENT and no weight, so it takes its natural width first and the fields split the
        // remainder evenly.
        this.setWeightSum(2);
        this.setBackgroundColor(Color.BLACK);
        //Kreiiranje EditText komponente
        final EditText editTextPage = new EditText(this.getContext());
        //konfiguracija view-a

        LinearLayout.LayoutParams paramsPageInput = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,1);

        editTextPage.setTextColor(Color.WHITE);
        paramsPageInput.gravity = Gravity.CENTER_VERTICAL;
        // setTextAlignment exists only from API 17; on older devices the gravity set below is the
        // only alignment applied.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editTextPage.setTextAlignment(EditText.TEXT_ALIGNMENT_CENTER);
        }
        editTextPage.setGravity(Gravity.CENTER_VERTICAL);
        editTextPage.setMaxLines(1);
        editTextPage.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPage.setHint("PAGE");

        // getDimension already returns pixels for the current density, and passing them as SP
        // scales them again, so the text ends up larger than the dimen value on high-density
        // screens.
        editTextPage.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.textSize));
        editTextPage.setTextColor(Color.GREEN);
        editTextPage.setHintTextColor(Color.YELLOW);
        editTextPage.setBackgroundColor(Color.BLACK);
        //view je dodat na layout
        this.addView(editTextPage, paramsPageInput);
        // Invalidate after adding forces a redraw with the new style settings.
        editTextPage.invalidate();

        //Kreiranje EditText komponente
        final EditText editTextPosition = new EditText(this.getContext());
        //konfiguracija view-a

        LinearLayout.LayoutParams paramsPosition = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,1);


        paramsPosition.gravity = Gravity.CENTER_VERTICAL;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editTextPosition.setTextAlignment(EditText.TEXT_ALIGNMENT_CENTER);
        }
        editTextPosition.setGravity(Gravity.CENTER_VERTICAL);
        editTextPosition.setMaxLines(1);
        editTextPosition.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPosition.setHint("POSITION");

        editTextPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.textSize));
        editTextPosition.setTextColor(Color.GREEN);
        editTextPosition.setHintTextColor(Color.YELLOW);
        editTextPosition.setBackgroundColor(Color.BLACK);
        //view je dodat na layout
        this.addView(editTextPosition, paramsPosition);
        editTextPosition.invalidate();

        //Button za test
        Button buttonTest = new Button(this.getContext());
        // No weight here, so this button keeps its own width beside the two weighted fields.
        LinearLayout.LayoutParams paramsButtonTest = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        buttonTest.setText("TestAds");
        buttonTest.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getDimension(R.dimen.textSize));
        buttonTest.setBackgroundColor(Color.BLACK);
        buttonTest.setTextColor(Color.GREEN);
        this.addView(buttonTest, paramsButtonTest);
        buttonTest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text counts as 0; TYPE_CLASS_NUMBER keeps out signs and decimals, but a
                // long enough digit string still throws NumberFormatException from parseInt.
                int page = editTextPage.getText().toString().equals("")?0:Integer.parseInt(editTextPage.getText().toString());
                int positon = editTextPosition.getText().toString().equals("")?0:Integer.parseInt(editTextPosition.getText().toString());

                // Non-short-circuit OR: both values are already parsed, so either one being 0
                // reports an error instead of calling testAds.
                if (page==0|positon==0) {
                    adsListener.onAdsError("AdsManager-Test",
                            "Parameters page and position mast be enter add greater then 0!");

                }else{
                    // Only reached when both page and position are non-zero.
                    AdsManager.testAds(page,positon,adsListener,activity);

                }
            }
        });
    }
}
