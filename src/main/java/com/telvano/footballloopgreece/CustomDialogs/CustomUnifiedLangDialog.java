/*
 * Shows a non-cancelable language picker dialog over a host activity and keeps the app-wide
 * language, the saved user data and the visible texts in step with the user's choice. onCreate
 * seeds the global active language from the constructor value, wires the views and builds a
 * two-row checkbox list whose checked row follows that language. Tapping a row goes through
 * handleClickAction, which sets the global and saved language, leaves exactly that row checked and
 * rewrites the row labels and the dialog and host texts in the chosen language. Pressing OK only
 * proceeds when a row is checked, then restarts LandingActivity and finishes the host.
 */
package com.telvano.footballloopgreece.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.Interfaces.IViewModel;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomUnifiedLangDialog extends Dialog implements
        android.view.View.OnClickListener
{
    /**
     * Host activity, used as context for resources and analytics and, in setOtherTextsUI, cast to
     * LandingActivity to reach its text views.
     */
    public Activity activity;
    public TextView txt_title, txt_ok;
    public RecyclerView recyclerView;
    public LinearLayout linearOk;
    /**
     * Language copied into AppConts.AppActiveLanguage in onCreate, before the rows are built, so
     * it decides which row starts checked.
     */
    public AppConts.FootballLoopLanguage defaultActiveLanguage;
    /**
     * Created once by the first setRecyclerViewAdapter call; later calls only swap its list, so it
     * stays null until onCreate has run initializeData.
     */
    public AppAdapter adapter;
    public List<BaseEntry> baseList = new ArrayList<>();
    /**
     * Same list object as the adapter's list, so a click position from the adapter indexes the
     * matching entry here.
     */
    public List<? extends IViewModel> dataList = new ArrayList<>();
    /**
     * Built in onCreate before initializeData because setRecyclerViewAdapter hands it to the
     * adapter at creation.
     */
    public IRecyclerViewClickListener rListener;

    public CustomUnifiedLangDialog(Activity activity, AppConts.FootballLoopLanguage defaultActiveLanguage) {
        super(activity);
        this.activity = activity;
        this.defaultActiveLanguage = defaultActiveLanguage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lang_unified_selection_dialog);
        // Back press and outside touches cannot dismiss the dialog, so OK with a checked row is
        // the only way out.
        this.setCancelable(false);

        Utilities.sendScreenToGoogleAnalytics(activity, "Wizard_Language");

        // Must run before initializeData, which compares this global against each row's language
        // to set its initial checked state.
        AppConts.AppActiveLanguage =  defaultActiveLanguage;
        this.txt_title = (TextView) findViewById(R.id.txt_title);
        this.txt_ok = (TextView) findViewById(R.id.txt_ok);
        this.linearOk = (LinearLayout) findViewById(R.id.linearOk);
        this.recyclerView = (RecyclerView) findViewById(R.id.contentRecyclerView);

        this.txt_title.setText(Utilities.getStringResourceByKey(activity, "choose_language", ""));
        this.txt_ok.setText(Utilities.getStringResourceByKey(activity, "okay_message", ""));
        this.linearOk.setOnClickListener(this);

        // RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rListener = new IRecyclerViewClickListener()
        {
            @Override
            public void onClick(View view, int position)
            {
                // Assumes every entry is an ItemEntry and the position is within dataList;
                // initializeData supplies only ItemEntry rows.
                ItemEntry currentItem = (ItemEntry) dataList.get(position);
                // Handle click event
                handleClickAction(currentItem);
            }

            @Override
            public void onLongClick(View view, int position)
            {
            }
        };

        initializeData();
    }

    @Override
    public void onClick(View v) {
        // Only the OK container is registered with this listener, so other views never reach this
        // method.
        if (v.getId() == R.id.linearOk) {
            // Blocks leaving until some row is checked; otherwise the localized "choose language"
            // text is shown as a toast and the dialog stays open.
            if (isOneCheckboxEnabled()) {
                this.dismiss();
                // Labels the event with the first two letters of the active language's upper-cased
                // string, so a language whose string is England is sent as Wizard_EN.
                Utilities.sendActionToGoogleAnalytics(activity, "Language", String.format("Wizard_%1$s",
                        AppConts.AppActiveLanguage.toString().toUpperCase().substring(0, 2)), "");

                // Starts a fresh LandingActivity with the language-button flag and finishes the
                // current host, so the next screen is built under the newly chosen language.
                Intent intent = new Intent(activity, LandingActivity.class);
                intent.putExtra("EXTRA_SHOW_LANGUAGE_BUTTON_KEY", true);
                activity.startActivity(intent);
                activity.finish();
            }
            else {
                Utilities.ToastNotify(activity, Utilities.getStringResourceByKey(activity, "choose_language", ""));
            }
        }
    }

    /**
     * Walks the adapter's current list and returns true at the first checked entry; an empty list
     * returns false, which keeps the OK button from closing the dialog.
     */
    public boolean isOneCheckboxEnabled()
    {
        for (Iterator iterator = ((AppAdapter) this.recyclerView.getAdapter()).list.iterator(); iterator.hasNext();)
        {
            ItemEntry item = (ItemEntry) iterator.next();
            if (item.isChecked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the list from scratch with a Greek and an English row, clearing first so repeated
     * calls do not duplicate rows.
     */
    public void initializeData()
    {
        this.baseList.clear();

        // Each row is checked only when its language string equals the current global language; if
        // the global matches neither, no row starts checked and OK is refused until a tap.
        this.baseList.add(new ItemEntry(R.layout.checkbox_list_row3, "LANGUAGE_GR_KEY",
                "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(activity, "language_greece", ""), R.drawable.icon_gr_lang,
                AppConts.AppActiveLanguage.toString().equals(AppConts.FootballLoopLanguage.Greece.toString())));

        this.baseList.add(new ItemEntry(R.layout.checkbox_list_row3, "LANGUAGE_EN_KEY",
                "GROUP_LANGUAGE_KEY", Utilities.getStringResourceByKey(activity, "language_english", ""), R.drawable.icon_en_lang,
                AppConts.AppActiveLanguage.toString().equals(AppConts.FootballLoopLanguage.England.toString())));

        this.setRecyclerViewAdapter(this.baseList);
    }

    /**
     * On the first call creates the adapter with rListener and attaches it; afterwards replaces
     * the existing adapter's list and refreshes it, keeping dataList and the adapter's list
     * identical in both paths.
     */
    public void setRecyclerViewAdapter(List<? extends IViewModel> list)
    {
        this.dataList = list;
        if (this.adapter == null) {
            this.adapter = new AppAdapter(activity, this.dataList, rListener);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
        else {
            ((AppAdapter) this.recyclerView.getAdapter()).list = this.dataList;
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Each case applies the same four steps for its language: set the global, copy its string into
     * the shared saved data, persist it via UserSettings, then check only that row and retranslate
     * the texts. A key matching no case changes nothing but still triggers the refresh below.
     */
    public void handleClickAction(ItemEntry currentItem)
    {
        switch (currentItem.idKey) {
            case "LANGUAGE_GR_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Greece;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                // Persisting right away means the choice outlives the dialog even if OK is never
                // pressed.
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_GR_KEY");
                changeLanguageUIStringsTo("LANGUAGE_GR_KEY");
                break;
            case "LANGUAGE_EN_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.England;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_EN_KEY");
                changeLanguageUIStringsTo("LANGUAGE_EN_KEY");
                break;
            case "LANGUAGE_ES_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Spain;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_ES_KEY");
                changeLanguageUIStringsTo("LANGUAGE_ES_KEY");
                break;
            case "LANGUAGE_CY_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Cyprus;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_CY_KEY");
                changeLanguageUIStringsTo("LANGUAGE_CY_KEY");
                break;
            case "LANGUAGE_DE_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Germany;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_DE_KEY");
                changeLanguageUIStringsTo("LANGUAGE_DE_KEY");
                break;
            case "LANGUAGE_FR_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.France;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_FR_KEY");
                changeLanguageUIStringsTo("LANGUAGE_FR_KEY");
                break;
            case "LANGUAGE_PT_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Portugal;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_PT_KEY");
                changeLanguageUIStringsTo("LANGUAGE_PT_KEY");
                break;
            case "LANGUAGE_IT_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Italy;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_IT_KEY");
                changeLanguageUIStringsTo("LANGUAGE_IT_KEY");
                break;
            case "LANGUAGE_BR_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Brazil;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_BR_KEY");
                changeLanguageUIStringsTo("LANGUAGE_BR_KEY");
                break;
            case "LANGUAGE_RU_KEY":
                AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Russia;
                AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
                enableOnlyIdKey("LANGUAGE_RU_KEY");
                changeLanguageUIStringsTo("LANGUAGE_RU_KEY");
                break;
        }

        // Redraws all rows so the new checked states and any label changes made by the helpers
        // become visible.
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Sets isChecked on every entry, true for the matching key and false for the rest, which keeps
     * at most one row checked; a key that matches no entry unchecks all of them.
     */
    public void enableOnlyIdKey(String idKey)
    {
        for (Iterator iterator = ((AppAdapter) this.recyclerView.getAdapter()).list.iterator(); iterator.hasNext();)
        {
            ItemEntry item = (ItemEntry) iterator.next();
            if (item.idKey.equals(idKey))
                item.isChecked = true;
            else {
                item.isChecked = false;
            }
        }
    }

    /**
     * First updates each row's own label, passing the selected key, the row and that row's
     * language index, using the same index order listed in setOtherTextsUI; then picks the index
     * of the selected language for the dialog and host texts. For example, choosing
     * LANGUAGE_EN_KEY calls setLanguageUI with the Greek row and 1 and with the English row and 2,
     * then setOtherTextsUI with 2.
     */
    public void changeLanguageUIStringsTo(String idKey)
    {
        for (Iterator iterator = ((AppAdapter) this.recyclerView.getAdapter()).list.iterator(); iterator.hasNext();) {
            ItemEntry item = (ItemEntry) iterator.next();
            switch (item.idKey) {
                case "LANGUAGE_GR_KEY":
                    Utilities.setLanguageUI(idKey, item, 1);
                    break;
                case "LANGUAGE_EN_KEY":
                    Utilities.setLanguageUI(idKey, item, 2);
                    break;
                case "LANGUAGE_ES_KEY":
                    Utilities.setLanguageUI(idKey, item, 5);
                    break;
                case "LANGUAGE_PT_KEY":
                    Utilities.setLanguageUI(idKey, item, 9);
                    break;
                case "LANGUAGE_CY_KEY":
                    Utilities.setLanguageUI(idKey, item, 0);
                    break;
                case "LANGUAGE_DE_KEY":
                    Utilities.setLanguageUI(idKey, item, 8);
                    break;
                case "LANGUAGE_FR_KEY":
                    Utilities.setLanguageUI(idKey, item, 7);
                    break;
                case "LANGUAGE_IT_KEY":
                    Utilities.setLanguageUI(idKey, item, 6);
                    break;
                case "LANGUAGE_BR_KEY":
                    Utilities.setLanguageUI(idKey, item, 4);
                    break;
                case "LANGUAGE_RU_KEY":
                    Utilities.setLanguageUI(idKey, item, 3);
                    break;
            }
        }

        // The chain maps the selected key to its index in the text tables; an unknown key matches
        // no branch and leaves the dialog and host texts unchanged.
        if (idKey.equals("LANGUAGE_CY_KEY")) {
            setOtherTextsUI(idKey, 0);
        }
        else if (idKey.equals("LANGUAGE_GR_KEY")) {
            setOtherTextsUI(idKey, 1);
        }
        else if (idKey.equals("LANGUAGE_EN_KEY")) {
            setOtherTextsUI(idKey, 2);
        }
        else if (idKey.equals("LANGUAGE_RU_KEY")) {
            setOtherTextsUI(idKey, 3);
        }
        else if (idKey.equals("LANGUAGE_BR_KEY")) {
            setOtherTextsUI(idKey, 4);
        }
        else if (idKey.equals("LANGUAGE_ES_KEY")) {
            setOtherTextsUI(idKey, 5);
        }
        else if (idKey.equals("LANGUAGE_IT_KEY")) {
            setOtherTextsUI(idKey, 6);
        }
        else if (idKey.equals("LANGUAGE_FR_KEY")) {
            setOtherTextsUI(idKey, 7);
        }
        else if (idKey.equals("LANGUAGE_DE_KEY")) {
            setOtherTextsUI(idKey, 8);
        }
        else if (idKey.equals("LANGUAGE_PT_KEY")) {
            setOtherTextsUI(idKey, 9);
        }
    }

    /**
     * Indexes five parallel ten-entry tables with valueIndex, so each table must keep the order
     * given below and valueIndex must be in 0 to 9. For index 2 the title becomes Choose Language,
     * the button OK, and the host shows Register, Log In and Skip.
     */
    public void setOtherTextsUI(String idKey, int valueIndex)
    {
        // Index: 0=CY, 1=GR, 2=EN, 3=RU, 4=BR, 5=ES, 6=IT, 7=FR, 8=DE, 9=PT

        String[] chooseLanguageTexts = new String[] { "Διάλεξε γλώσσα", "Διάλεξε γλώσσα", "Choose\u00a0Language",
                "Выбор Языка", "Escolha o Idioma", "Elegir idioma", "Scegliere lingua", "Choix de la Langue",
                "Sprache wählen", "Selecionar Idioma" };

        String[] okTexts = new String[] { "OK", "OK", "OK",
                "OK", "OK", "OK", "OK", "OK",
                "OK", "OK"};

        String[] registerTexts = new String[] { "Εγγραφή", "Εγγραφή", "Register",
                "Зарегистрироваться", "Registro", "Regístrate", "Registrarsi",
                "Inscription", "Registrieren", "Registo"};

        String[] loginTexts = new String[] { "Σύνδεση", "Σύνδεση", "Log\u00a0In",
                "Войти", "Conectar", "Iniciar sesión", "Accedi",
                "Se connecter", "Einloggen", "Entrar"};

        String[] skipTexts = new String[] { "Skip", "Skip", "Skip",
                "Пропустить", "Pular", "Saltar", "Salta",
                "Ignorer", "Überspringen", "Saltar"};

        // These two views belong to the dialog, while the next three lines write into views on the
        // host activity behind it, so the landing screen is already translated when the dialog
        // closes.
        this.txt_title.setText(chooseLanguageTexts[valueIndex]);
        this.txt_ok.setText(okTexts[valueIndex]);
        ((LandingActivity) activity).registerTxtView.setText(registerTexts[valueIndex]);
        ((LandingActivity) activity).loginTxtView.setText(loginTexts[valueIndex]);
        ((LandingActivity) activity).skipTxtView.setText(skipTexts[valueIndex]);
    }
}
