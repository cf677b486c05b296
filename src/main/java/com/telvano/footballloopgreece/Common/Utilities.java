/*
 * Static helpers shared by the app's activities and fragments. Many of them read or change the
 * persisted settings object AppSharedVars.sData and then call
 * UserSettings.storeAndRetrieveUserSavedData so the change is saved. The groups are: localized
 * text and drawable lookup; date conversion between the server's zones and the device zone; the
 * like/dislike round trip (stored vote, action code, POST, refresh of the visible list and the
 * shared news lists); per-team notification tags; and syncing settings with the server, where the
 * "M" prefix of source ids is removed on upload and added back on download. Many helpers cast the
 * Context to Activity or BaseActivity, so callers must pass an activity.
 */
package com.telvano.footballloopgreece.Common;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvano.footballloopgreece.Activities.BaseActivity;
import com.telvano.footballloopgreece.Activities.ChangeFavTeamActivity;
import com.telvano.footballloopgreece.Activities.CommentsActivity;
import com.telvano.footballloopgreece.Activities.LandingActivity;
import com.telvano.footballloopgreece.Activities.LivescoreActivity;
import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.MoreNewsActivity;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Application.FootballloopApplication;
import com.telvano.footballloopgreece.ChromeTabs.CustomTabActivityHelper;
import com.telvano.footballloopgreece.ChromeTabs.WebviewFallback;
import com.telvano.footballloopgreece.CustomDialogs.CustomCalendarDialog;
import com.telvano.footballloopgreece.CustomDialogs.CustomGDPRDialog;
import com.telvano.footballloopgreece.CustomDialogs.CustomGenericDialog;
import com.telvano.footballloopgreece.CustomDialogs.CustomPopupDialog;
import com.telvano.footballloopgreece.CustomDialogs.CustomRateDialog;
import com.telvano.footballloopgreece.Fragments.BaseFragment;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment0Tab0;
import com.telvano.footballloopgreece.Fragments.Tab0.Fragment1Tab0;
import com.telvano.footballloopgreece.Fragments.TabLivescore.Fragment2TabLivescore;
import com.telvano.footballloopgreece.Interfaces.IDialogClickListener;
import com.telvano.footballloopgreece.Interfaces.IDialogRateClickListener;
import com.telvano.footballloopgreece.Interfaces.IDialogYNCClickListener;
import com.telvano.footballloopgreece.Interfaces.IWebServiceCallback;
import com.telvano.footballloopgreece.Interfaces.IWebUnifiedServiceCallback;
import com.telvano.footballloopgreece.Objects.ArticleActionsEntry;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.Objects.GameActionsEntry;
import com.telvano.footballloopgreece.Objects.ItemEntry;
import com.telvano.footballloopgreece.Objects.NotifEntry;
import com.telvano.footballloopgreece.Objects.NotificationEntry;
import com.telvano.footballloopgreece.Objects.PopupBoxEntry;
import com.telvano.footballloopgreece.Objects.RateEntry;
import com.telvano.footballloopgreece.Objects.SavedShownPopups;
import com.telvano.footballloopgreece.Objects.Services.AdEntry;
import com.telvano.footballloopgreece.Objects.Services.ArtCommentEntry;
import com.telvano.footballloopgreece.Objects.Services.CheckUserSettings;
import com.telvano.footballloopgreece.Objects.Services.DR_FixtureEntity;
import com.telvano.footballloopgreece.Objects.Services.DR_NewsEntry;
import com.telvano.footballloopgreece.Objects.Services.DataCollection;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScore;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.LiveScoreEventList;
import com.telvano.footballloopgreece.Objects.Services.LivescoreObjects.TeamForm;
import com.telvano.footballloopgreece.Objects.Services.ServerUserSettings;
import com.telvano.footballloopgreece.Objects.Services.TeamNewsData;
import com.telvano.footballloopgreece.Objects.SponsorEntry;
import com.telvano.footballloopgreece.Objects.TeamEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.Services.WebApiServices;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Holds no instance state: every member is static, and the shared data lives in AppSharedVars and
 * AppConts.
 */
public class Utilities
{
    /**
     * Despite the name, this shows a modal CustomPopupDialog titled with the localized "error"
     * string, not a toast. The context is cast to Activity, so an application context throws
     * ClassCastException. A null context or a finishing activity is skipped, so no dialog is
     * attached to a window that is closing.
     */
    public static void ToastNotify(Context context, String message)
    {
        if(context != null) {
            if(!((Activity)context).isFinishing()) {
                showCustomInfoPopup(context,
                        getStringResourceByKey(context, "error", ""),
                        message);
            }
        }
    }

    /**
     * Round-trips one NotifEntry through getObjectToJson and getJsonToObject as a worked example
     * of the Gson helpers; the results stay in locals.
     */
    public static void SerializationDeSerializationSampleForOneObject(Context context)
    {
        NotifEntry notifEntry = new NotifEntry();
        notifEntry.messageText = "My Message Text";
        notifEntry.messageUrl = "My Message Url";
        notifEntry.messageTeamID = "My Message TeamID";
        notifEntry.messageArticleID = "My Message Article ID";
        notifEntry.messageTagsList = "My Message Tags List";
        notifEntry.messageForumThreadID = "My Message Forum Thread ID";
        notifEntry.messageSound = "My Message Sound";

        String notifEntryJson = getObjectToJson(context, notifEntry);
        NotifEntry notifEntry12 = getJsonToObject(context, notifEntryJson, NotifEntry.class);
    }

    /**
     * List version of the sample above, built from two entries.
     */
    public static void SerializationDeSerializationSampleForListofObjects(Context context)
    {
        List<NotifEntry> notifEntries = new ArrayList();
        NotifEntry notifEntry1 = new NotifEntry();
        notifEntry1.messageText = "My Message Text1";
        notifEntry1.messageUrl = "My Message Url1";
        notifEntry1.messageTeamID = "My Message TeamID1";
        notifEntry1.messageArticleID = "My Message Article ID1";
        notifEntry1.messageTagsList = "My Message Tags List1";
        notifEntry1.messageForumThreadID = "My Message Forum Thread ID1";
        notifEntry1.messageSound = "My Message Sound1";

        NotifEntry notifEntry2 = new NotifEntry();
        notifEntry2.messageText = "My Message Text2";
        notifEntry2.messageUrl = "My Message Url2";
        notifEntry2.messageTeamID = "My Message TeamID2";
        notifEntry2.messageArticleID = "My Message Article ID2";
        notifEntry2.messageTagsList = "My Message Tags List2";
        notifEntry2.messageForumThreadID = "My Message Forum Thread ID2";
        notifEntry2.messageSound = "My Message Sound2";

        notifEntries.add(notifEntry1);
        notifEntries.add(notifEntry2);

        String notifEntriesJson = getObjectToJson(context, notifEntries);
        // Gson cannot be given List<NotifEntry>.class, so the JSON array is read as NotifEntry[]
        // and wrapped with Arrays.asList, which returns a fixed-size list backed by that array.
        List<NotifEntry> notifEntries2 = Arrays.asList(getJsonToObject(context, notifEntriesJson, NotifEntry[].class));
    }

    /**
     * Parses JSON into an instance of tClass with a default Gson. Any parse or mapping exception
     * is swallowed and null is returned, so callers must check for null. Numbers inside untyped
     * containers of the target come back as Double, which syncUserSettingFromServer relies on when
     * it rebuilds source ids.
     */
    public static <T> T getJsonToObject(Context context, String jsonString, Class<T> tClass)
    {
        Gson gson = new GsonBuilder().create();
        T tempObject = null;
        try
        {
            tempObject = gson.fromJson(jsonString, tClass);
        }
        catch (Exception ce)
        {
        }

        return tempObject;
    }
    /**
     * Serializes any object with default Gson settings: null fields are omitted and there is no
     * pretty printing. Returns null if serialization throws.
     */
    public static String getObjectToJson(Context context, Object object)
    {
        Gson gson = new GsonBuilder().create();
        String jsonObject = null;
        try
        {
            jsonObject = gson.toJson(object);
        }
        catch (Exception ce)
        {
        }

        return jsonObject;
    }

    /**
     * Opens url in a Chrome custom tab tinted with colorPrimary and hands CustomTabActivityHelper
     * a WebviewFallback for when a custom tab cannot be used. A null or empty url shows an error
     * popup instead of launching anything.
     */
    public static void openGoogleChromeTabsOrBrowser(Activity activity, String url)
    {
        if(isNullOrEmpty(url)) {
            ToastNotify(activity, "Problem with Url");
            return;
        }

        try
        {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));

            CustomTabActivityHelper.openCustomTab(activity, intentBuilder.build(), Uri.parse(url),
                    new WebviewFallback());
        }
        catch (ActivityNotFoundException e)
        {
            ToastNotify(activity, "You don't have any browser to open web page");
            //cannot open web page url provided
        }
    }
    /**
     * getPackageInfo throws when the Facebook app package is not installed, so the catch sends the
     * user to the page's web URL through the custom tab helper. The same catch also covers a
     * failing startActivity. The context is cast to Activity in that fallback.
     */
    public static void openFacebookIntent(Context context)
    {
        try
        {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
        }
        catch (Exception e)
        {
            openGoogleChromeTabsOrBrowser((Activity) context, AppConts.getFacebookUrl());
        }
    }

    /**
     * Logs the screen name as an event through FootballloopApplication.LogEvent with the other
     * fields empty. A failing cast to FootballloopApplication or a failing log call is swallowed.
     */
    public static void sendScreenToGoogleAnalytics(Activity activity, String screenName)
    {
        try
        {
            FootballloopApplication footballloopApplication = (FootballloopApplication)activity.getApplication();
            FootballloopApplication.LogEvent(screenName, "", "", "");
        }
        catch (Exception ex)
        {}
    }
    /**
     * Logs eventAction with a category prefixed by the upper-cased active league and "_". The
     * label is sent only when category, action and label are all non-empty. With only category and
     * action present the label is blank, and if either of those two is missing nothing is logged.
     */
    public static void sendActionToGoogleAnalytics(Activity activity, String eventCategory, String eventAction, String eventLabel)
    {
        try
        {
            FootballloopApplication footballloopApplication = (FootballloopApplication)activity.getApplication();
            if(!isNullOrEmpty(eventCategory) && !isNullOrEmpty(eventAction) && !isNullOrEmpty(eventLabel))
                FootballloopApplication.LogEvent(eventAction, AppConts.AppActiveLeague.toString().toUpperCase() + "_" + eventCategory, eventLabel, "");
            else if(!isNullOrEmpty(eventCategory) && !isNullOrEmpty(eventAction))
                FootballloopApplication.LogEvent(eventAction, AppConts.AppActiveLeague.toString().toUpperCase() + "_" + eventCategory, "", "");
        }
        catch (Exception ex)
        {}
    }
    /**
     * Looks text up in three steps. First the server-supplied localizations map under key + "&" +
     * language id (key "error" with language id 2 reads "error&2"), then an Android string
     * resource whose name equals key, then defaultValue. A null map value counts as missing, and
     * any exception, such as a null context, yields defaultValue.
     */
    public static String getStringResourceByKey(Context context, String key, String defaultValue)
    {
        try
        {
            int langID = AppConts.getLocalizationID(context);
            String tempValue = defaultValue;

            if (AppSharedVars.sData.localizationsMap != null && AppSharedVars.sData.localizationsMap.containsKey(key + "&" + langID) && AppSharedVars.sData.localizationsMap.get(key + "&" + langID) != null)
                tempValue = AppSharedVars.sData.localizationsMap.get(key + "&" + langID);
            else {
                String packageName = context.getPackageName();
                // getIdentifier resolves the resource by name at runtime and returns 0 when no
                // string of that name exists.
                int resId = context.getResources().getIdentifier(key, "string", packageName);
                if (resId == 0) {
                    tempValue = defaultValue;
                } else {
                    tempValue = context.getString(resId);
                }
            }

            return tempValue;
        }
        catch (Exception ex)
        {
            return defaultValue;
        }
    }

    public static void setLanguageUI(String languageText, ItemEntry languageItem, final int index)
    {
    }

    /**
     * Resolves a drawable by its resource name at runtime. An unknown name (getIdentifier returns
     * 0) or any failure falls back to getDefaultDrawableResourceByKey.
     */
    public static int getDrawableResourceByKey(Context context, String key, String defaultImageKey)
    {
        try
        {
            String packageName = context.getPackageName();
            int resId = context.getResources().getIdentifier(key, "drawable", packageName);
            if(resId == 0) {
                resId = getDefaultDrawableResourceByKey(context, defaultImageKey);
            }
            return resId;
        }
        catch (Exception ex)
        {
            return getDefaultDrawableResourceByKey(context, defaultImageKey);
        }
    }

    /**
     * Maps the fallback keys "TEAM_H" and "TEAM" to the home and plain default badges; any other
     * key gives 0, meaning no image. A null key throws from the string switch.
     */
    public static int getDefaultDrawableResourceByKey(Context context, String defaultImageKey)
    {
        switch (defaultImageKey)
        {
            case "TEAM_H": return R.drawable.bh_default;
            case "TEAM": return R.drawable.b_default;
            default: return 0;
        }
    }

    /**
     * Builds a team image file name from the id, with "bh_" for home and "b_" otherwise, followed
     * by the extension AppConts picks for defaultImageKey. For id 42 at home the name starts with
     * "bh_42".
     */
    public static String getTeamImageById(Context context, int id, boolean isHome, String defaultImageKey)
    {
        if(isHome) {
            return "bh_" + id + AppConts.getImageExtension(context, defaultImageKey);
        }
        else {
            return "b_" + id + AppConts.getImageExtension(context, defaultImageKey);
        }
    }

    /**
     * Loads a jersey image at most once per tagging. The view must already show a drawable and
     * carry its placeholder drawable id as an Integer tag. The tag is cleared before loading, so a
     * repeat call on the same view returns early until a caller sets the tag again.
     */
    public static void setTeamShirtImageView(ImageView imageView, String shirtName)
    {
        try
        {
            if(imageView == null || imageView.getDrawable() == null || imageView.getTag() == null || !(imageView.getTag() instanceof Integer) || shirtName == null)
                return;

            Integer placeHolderId = (Integer)imageView.getTag();
            if(placeHolderId == null)
                placeHolderId = 0;

            String shirtImageUrl = "http://www.sportsapp.example/images/jerseys/" + shirtName + ".png";
            imageView.setTag(null);

            // Only the two default badge placeholders start a load, and the same placeholder stays
            // visible while Glide fetches. Any other tag value leaves the view as it was, although
            // the tag has already been cleared.
            switch (placeHolderId)
            {
                case R.drawable.b_default:
                    Glide.with(imageView.getContext()).load(getEmptyOrWithValueString(shirtImageUrl))
                            .placeholder(R.drawable.b_default)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(imageView);
                    break;
                case R.drawable.bh_default:
                    Glide.with(imageView.getContext()).load(getEmptyOrWithValueString(shirtImageUrl))
                            .placeholder(R.drawable.bh_default)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(imageView);
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex){}
    }
    /**
     * A non-empty SubsPlayer marks a substitution and wins over goal or card data. Otherwise a
     * goal is checked before cards, and CardType 1, 2 and 3 give "Yellow", "Red" and "2Yellow";
     * anything else gives "". These names are the keys getLivescoreEventImageResource expects.
     */
    public static String determineLiveScoreEventType(Context context, LiveScoreEventList evType)
    {
        String evName="";
        if(isNullOrEmpty(evType.SubsPlayer)) { //is not substitute
            if (evType.isGoal) {
                evName = "Goal";
            } else if (evType.CardType == 1) {
                evName = "Yellow";
            } else if (evType.CardType == 2) {
                evName = "Red";
            } else if (evType.CardType == 3) {
                evName = "2Yellow";
            }
        }
        else {
            evName =  "Substitution";
        }
        return evName;
    }
    /**
     * Unknown names, including the empty string from determineLiveScoreEventType, return 0, so
     * callers should treat 0 as no icon.
     */
    public static int getLivescoreEventImageResource(Context context, String eventName)
    {
        int resId = 0;
        switch (eventName)
        {
            case "Goal": resId = R.drawable.game_ball; break;
            case "Yellow": resId = R.drawable.game_yellow_card; break;
            case "Red": resId = R.drawable.game_red_card; break;
            case "2Yellow": resId = R.drawable.game_2yellow_card; break;
            case "Substitution": resId = R.drawable.game_substitution; break;
            default:break;
        }
        return resId;
    }

    /**
     * Returns the same light gray circle for every statusID.
     */
    public static int getLivescoreImageCircleResource(Context context, int statusID)
    {
        return R.drawable.circle_lightgray;
    }

    /**
     * Shows the substitute text only when the event names a substitute player, the same rule
     * determineLiveScoreEventType uses.
     */
    public static void showOrHideSubstitution(LiveScoreEventList evItem, TextView v)
    {
        if(isNullOrEmpty(evItem.SubsPlayer)) {
            v.setVisibility(View.GONE);
        }
        else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view when there is no form or its Result is empty. Otherwise it becomes a coloured
     * result badge.
     */
    public static void setFormForTextView(Activity activity, TextView textView, TeamForm form)
    {
        if(form != null && !isNullOrEmpty(form.Result)) {
            setWLDBackgroundShapeAndText(activity, textView, form.Result);
            textView.setVisibility(View.VISIBLE);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }
    /**
     * Paints an oval behind the text: red for "L", gray for "D", green for "W" and white for
     * anything else. The text comes from getStringResourceByKey with the lower-cased character as
     * key, so "W" looks up "w" and falls back to the raw "W".
     */
    public static void setWLDBackgroundShapeAndText(Context context, TextView textView, String resultKeyChar)
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        switch (resultKeyChar)
        {
            case "L":
                gradientDrawable.setColor(Color.argb(255, 200, 42, 42));
                break;
            case "D":
                gradientDrawable.setColor(Color.argb(255, 167, 179, 188));
                break;
            case "W":
                gradientDrawable.setColor(Color.argb(255, 73, 200, 42));
                break;
            default:
                gradientDrawable.setColor(Color.argb(255, 255, 255, 255));
                break;
        }
        textView.setBackground(gradientDrawable);
        String formValue = getStringResourceByKey(context, resultKeyChar.toLowerCase(), resultKeyChar);
        textView.setText(formValue);
    }

    /**
     * Assumes realPercentage is already in the 0 to 100 range; it is not clamped here. The label
     * shows the number with a percent sign, so 37 becomes "37%".
     */
    public static void setProgressOfProgressbarAndText(Context context, ProgressBar progressBar, TextView textView, int realPercentage)
    {
        progressBar.setProgress(realPercentage);
        textView.setText(realPercentage + "%");
    }

    public static void setCheckboxImageStatus(Context context, ImageView imageView, boolean isChecked)
    {
        if(isChecked) {
            imageView.setImageResource(R.drawable.icon_checkbox_full);
        }
        else {
            imageView.setImageResource(R.drawable.icon_checkbox_empty);
        }
    }


    /**
     * Maps null to "" and returns any other string unchanged, so the date and image helpers can be
     * fed fields that may be null.
     */
    public static String getEmptyOrWithValueString(String val)
    {
        if (val == null || val.isEmpty())
        {
            return "";
        }
        return val;
    }
    /**
     * Same test as TextUtils.isEmpty for a String: whitespace-only text counts as non-empty.
     */
    public static boolean isNullOrEmpty(String val)
    {
        if(val == null || val.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Opens a chooser for apps that handle "message/rfc822", addressed to
     * AppConts.getContactUsUrl() with the localized feedback subject. EXTRA_EMAIL expects an array
     * of addresses, hence the one-element array.
     */
    public static void contactUs(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{AppConts.getContactUsUrl()});
        intent.putExtra(Intent.EXTRA_SUBJECT, getStringResourceByKey(context, "sendusfeedback", ""));
        context.startActivity(Intent.createChooser(intent, "Send mail using..."));
    }
    /**
     * Builds a mailto: URI with the localized feedback subject plus a fixed build suffix and opens
     * it with ACTION_VIEW. When no mail client is installed the exception is caught and an error
     * popup is shown.
     */
    public static void contactUs2(Context context)
    {
        try
        {
            String mailto = "mailto:" + AppConts.getContactUsUrl() +
                    "?subject=" + getStringResourceByKey(context, "sendusfeedback", "") + " - v.7.0.130";

            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse(mailto));

            context.startActivity(emailIntent);
        }
        catch (ActivityNotFoundException e)
        {
            ToastNotify(context, "You don't have any mail client to send an email");
        }
    }
    /**
     * Tries the Play Store app through the market: scheme first. When no app handles it, the
     * store's web page for the same package name is opened instead. FLAG_ACTIVITY_NO_HISTORY keeps
     * the store screen out of the activity history once the user leaves it.
     */
    public static void rateUs(Context context)
    {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Reads server time "yyyy-MM-dd'T'HH:mm:ss" in Europe/Nicosia when isCyprus is true, otherwise
     * in UTC, and rewrites it in the same pattern for the device zone. For example, 18:00 read as
     * UTC becomes 21:00 on a device at UTC+3. Any parse failure, including null input, returns ""
     * instead of throwing.
     */
    public static String formatEnToLocalDate(String dateStr, boolean isCyprus)
    {
        String localDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dt.setTimeZone(TimeZone.getTimeZone(isCyprus ? "Europe/Nicosia" : "UTC"));

        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        localDateFormat.setTimeZone(TimeZone.getDefault());

        try
        {
            Date date = dt.parse(dateStr);
            localDate = localDateFormat.format(date);
        }
        catch (Exception e)
        {
        }
        return localDate;
    }

    /**
     * Always reads the input as UTC and outputs a short "dd/MM - HH:mm" label in the device zone;
     * the quoted ' - ' is literal text in the pattern.
     */
    public static String formatEnToLocalDate1(String dateStr)
    {
        String localDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dt.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat localDateFormat = new SimpleDateFormat("dd/MM' - 'HH:mm");
        localDateFormat.setTimeZone(TimeZone.getDefault());

        try
        {
            Date date = dt.parse(dateStr);
            localDate = localDateFormat.format(date);
        }
        catch (Exception e)
        {
        }
        return localDate;
    }

    /**
     * Same conversion as formatEnToLocalDate but keeps only the local date "dd/MM/yyyy".
     * Converting first matters because a late-evening server time can fall on the next day for
     * devices east of the source zone.
     */
    public static String formatEnToLocalDate2(String dateStr, boolean isCyprus)
    {
        String localDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dt.setTimeZone(TimeZone.getTimeZone(isCyprus ? "Europe/Nicosia" : "UTC"));

        SimpleDateFormat localDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        localDateFormat.setTimeZone(TimeZone.getDefault());

        try
        {
            Date date = dt.parse(dateStr);
            localDate = localDateFormat.format(date);
        }
        catch (Exception e)
        {
        }
        return localDate;
    }

    /**
     * Keeps only the local "HH:mm". addToCalendar uses it to detect a 00:00 kick-off.
     */
    public static String formatEnToLocalDate3(String dateStr, boolean isCyprus)
    {
        String localDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dt.setTimeZone(TimeZone.getTimeZone(isCyprus ? "Europe/Nicosia" : "UTC"));

        SimpleDateFormat localDateFormat = new SimpleDateFormat("HH:mm");
        localDateFormat.setTimeZone(TimeZone.getDefault());

        try
        {
            Date date = dt.parse(dateStr);
            localDate = localDateFormat.format(date);
        }
        catch (Exception e)
        {
        }
        return localDate;
    }

    /**
     * Gives the same "dd/MM/yyyy" output as formatEnToLocalDate2 for the same input.
     */
    public static String formatEnToLocalDate4(String dateStr, boolean isCyprus)
    {
        String localDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dt.setTimeZone(TimeZone.getTimeZone(isCyprus ? "Europe/Nicosia" : "UTC"));

        SimpleDateFormat localDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        localDateFormat.setTimeZone(TimeZone.getDefault());

        try
        {
            Date date = dt.parse(dateStr);
            localDate = localDateFormat.format(date);
        }
        catch (Exception e)
        {
        }
        return localDate;
    }

    /**
     * Date-only variant. The input has no time, so it is read as midnight in the source zone and
     * then shifted into the device zone. On devices west of the source zone this can move the
     * result to the previous day: midnight UTC is 19:00 of the day before at UTC-5.
     */
    public static String formatEnToLocalDate5(String dateStr, boolean isCyprus)
    {
        String localDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        dt.setTimeZone(TimeZone.getTimeZone(isCyprus ? "Europe/Nicosia" : "UTC"));

        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        localDateFormat.setTimeZone(TimeZone.getDefault());

        try
        {
            Date date = dt.parse(dateStr);
            localDate = localDateFormat.format(date);
        }
        catch (Exception e)
        {
        }
        return localDate;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" as UTC and rewrites it in the device zone with the same pattern.
     */
    public static String formatEnToLocalDate6(String dateStr)
    {
        String localDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dt.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        localDateFormat.setTimeZone(TimeZone.getDefault());

        try
        {
            Date date = dt.parse(dateStr);
            localDate = localDateFormat.format(date);
        }
        catch (Exception e)
        {
        }
        return localDate;
    }

    /**
     * Inverse of formatEnToLocalDate, without the Cyprus option. A device-local timestamp is
     * rewritten in UTC, so 21:00 at UTC+3 becomes 18:00. Returns "" on a parse failure.
     */
    public static String formatLocalToEnDate(String dateStr)
    {
        String utcDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dt.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try
        {
            Date date = dt.parse(dateStr);
            utcDate = utcDateFormat.format(date);
        }
        catch (Exception e)
        {
        }
        return utcDate;
    }

    /**
     * Both formatters use the device zone, so this only drops the time part and applies no zone
     * shift.
     */
    public static String formatEnDateToString1(String dateStr)
    {
        String temp = "";
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Date date = dt.parse(dateStr);
            temp = dt1.format(date);
        }
        catch (Exception e)
        {
        }
        return temp;
    }

    /**
     * Plain ACTION_VIEW with no custom tab. Unlike openGoogleChromeTabsOrBrowser, there is no
     * catch here, so ActivityNotFoundException reaches the caller when no app handles the URL.
     */
    public static void openBrowserSelection(Context context, String url)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }
    /**
     * Integer.parseInt throws NumberFormatException for null, empty, non-numeric or
     * out-of-int-range text, and each of these gives false. "+5" and "-5" count as parsable.
     */
    public static boolean isIntParsable(String str)
    {
        boolean parsable = true;
        try
        {
            Integer.parseInt(str);
        }
        catch(NumberFormatException e)
        {
            parsable = false;
        }
        return parsable;
    }

    /**
     * Builds the request entry for the tapped item. Articles use the key "A" + ID and send art_ID;
     * comments use "C" + ComID and send ComID, so the same number never collides between the two
     * kinds in the local vote map. The action code comes from the stored vote before the network
     * call, and items of other types are ignored.
     */
    public static void likeDislikeArticleOrComment(Activity activity, boolean isLike, BaseEntry item, int index)
    {
        ArtCommentEntry artCommentEntry;
        String key = "";
        if(item instanceof DR_NewsEntry) {
            DR_NewsEntry data = (DR_NewsEntry)item;
            key = "A" + data.ID;
            artCommentEntry = new ArtCommentEntry();
            artCommentEntry.art_ID = data.ID;
            artCommentEntry.NoOfCom = data.Comments;
            artCommentEntry.userID = AppSharedVars.sData.userData.UserID;
            artCommentEntry = setActionLikeDislikeForKey(activity, artCommentEntry, key, isLike);
            likeOrDislikeArticleAsync(activity, artCommentEntry, key, isLike, index);
        }
        else if(item instanceof ArtCommentEntry) {
            ArtCommentEntry data = (ArtCommentEntry)item;
            key = "C" + data.ComID;
            artCommentEntry = new ArtCommentEntry();
            artCommentEntry.ComID = data.ComID;
            artCommentEntry.NoOfCom = data.NoOfCom;
            artCommentEntry.userID = AppSharedVars.sData.userData.UserID;
            artCommentEntry = setActionLikeDislikeForKey(activity, artCommentEntry, key, isLike);
            likeOrDislikeArticleAsync(activity, artCommentEntry, key, isLike, index);
        }
    }

    /**
     * Posts the entry as JSON to api/ArticleComments while a progress dialog is shown, so activity
     * must be a BaseActivity. On HTTP 200 the quoted body "12|3" is unquoted to 12|3 and split
     * into Likes 12 and Dislikes 3, which then refresh the visible row. Any other status only
     * closes the dialog.
     */
    public static void likeOrDislikeArticleAsync(final Activity activity, final ArtCommentEntry artCommentEntry, final String key, final boolean Like, final int index)
    {
        String bodyJson = Utilities.getObjectToJson(activity, artCommentEntry);
        ((BaseActivity)activity).showProgressDialog("Processing");
        WebApiServices.getInstance().sendPostRequest(activity, "api/ArticleComments", bodyJson, NetworkResponse.class, new IWebServiceCallback<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse responseRaw) {
                if (responseRaw.statusCode == 200) {
                    try {
                        String jsonStr = new String(responseRaw.data, HttpHeaderParser.parseCharset(responseRaw.headers));
                        jsonStr = jsonStr.replace("\"", "");

                        // The local vote changes as soon as the server answers 200, even if the
                        // body lacks the "|" counts, so the thumb icons follow the user's last
                        // tap.
                        saveNewLikeDislikeData(activity, key, Like);

                        if(jsonStr.contains("|")) {
                            // split takes a regex, so the pipe is escaped. A non-numeric part
                            // throws, and the catch then skips the list refresh while the saved
                            // vote stays.
                            String[] data = jsonStr.split("\\|");
                            artCommentEntry.Likes = Integer.parseInt(data[0]);
                            artCommentEntry.Dislikes = Integer.parseInt(data[1]);

                            updateRecyclerViewForSuccessLikeDislike(activity, artCommentEntry, index);
                        }
                    } catch (Exception egex) {
                    }
                }

                ((BaseActivity)activity).hideProgressDialog();
            }

            // On error the dialog is hidden and a localized general error is shown. The vote map
            // is unchanged, so the next tap computes the same action code again.
            @Override
            public void onErrorResponse(String errorMessage) {
                ((BaseActivity)activity).hideProgressDialog();
                ToastNotify(activity, getStringResourceByKey(activity, "general_error", ""));
            }
        });
    }

    /**
     * Finds the list that shows the tapped row: in MainActivity, the first pager fragment that is
     * visible, resumed and has a context; in CommentsActivity or MoreNewsActivity, their own list.
     * The row is fetched again by position after the network delay, so index must still point at
     * the same row. Other activities get no refresh.
     */
    public static void updateRecyclerViewForSuccessLikeDislike(Activity activity, ArtCommentEntry artCommentEntry, int index)
    {
        if(activity instanceof MainActivity) {
            List<BaseFragment> fragList = ((MainActivity)activity).adapterViewPager.fragments;
            BaseFragment curCreatedFrag = null;
            if(fragList != null && fragList.size() > 0) {
                for (BaseFragment item : fragList)
                {
                    if(item != null && item.isVisible && item.isResumed() && item.context != null) {
                        curCreatedFrag = item;
                        break;
                    }
                }
            }

            if(curCreatedFrag != null) {
                AppAdapter adapter = (AppAdapter)curCreatedFrag.recyclerView.getAdapter();
                reloadRecyclerViewAfterASuccessLikeDislike(activity, (BaseEntry)adapter.list.get(index), artCommentEntry, index, curCreatedFrag.recyclerView, curCreatedFrag.mLayoutManager);
            }
        }
        else if(activity instanceof CommentsActivity) {
            CommentsActivity commentsActivity = (CommentsActivity) activity;
            AppAdapter adapter = (AppAdapter) commentsActivity.recyclerView.getAdapter();
            reloadRecyclerViewAfterASuccessLikeDislike(activity, (BaseEntry) adapter.list.get(index), artCommentEntry, index, commentsActivity.recyclerView, commentsActivity.mLayoutManager);
        }
        else if(activity instanceof MoreNewsActivity) {
            MoreNewsActivity moreNewsActivity = (MoreNewsActivity)activity;
            AppAdapter adapter = (AppAdapter)moreNewsActivity.recyclerView.getAdapter();
            reloadRecyclerViewAfterASuccessLikeDislike(activity, (BaseEntry)adapter.list.get(index), artCommentEntry, index, moreNewsActivity.recyclerView, moreNewsActivity.mLayoutManager);
        }
    }

    /**
     * Copies the server counts onto the row's model, UpVote/DownVote for articles and
     * Likes/Dislikes for comments. It then redraws the whole adapter and scrolls back to the row
     * so the tapped position stays in view. Article counts are also pushed into the shared news
     * lists.
     */
    public static void reloadRecyclerViewAfterASuccessLikeDislike(Activity activity, BaseEntry item, ArtCommentEntry syncArtCommentEntry, int index, RecyclerView recyclerView, LinearLayoutManager mLayoutManager)
    {
        if(item instanceof DR_NewsEntry) {
            DR_NewsEntry data = (DR_NewsEntry) item;
            data.UpVote = syncArtCommentEntry.Likes;
            data.DownVote = syncArtCommentEntry.Dislikes;

            updateAllNewsListsForLikeDislike(syncArtCommentEntry);
        } else if(item instanceof ArtCommentEntry) {
            ArtCommentEntry data = (ArtCommentEntry)item;
            data.Likes = syncArtCommentEntry.Likes;
            data.Dislikes = syncArtCommentEntry.Dislikes;
        }

        recyclerView.getAdapter().notifyDataSetChanged();
        mLayoutManager.scrollToPosition(index);
    }

    /**
     * Stores the entry on MainActivity.syncArtCommentEntry for other screens, then updates the
     * first article with a matching ID in each of the four shared lists. An article that sits in
     * several lists is updated in each of them.
     */
    public static void updateAllNewsListsForLikeDislike(ArtCommentEntry syncArtCommentEntry)
    {
        MainActivity.syncArtCommentEntry = syncArtCommentEntry;

        if (AppSharedVars.lstNews != null && AppSharedVars.lstNews.size() > 0)
        {
            for (DR_NewsEntry data : AppSharedVars.lstNews)
            {
                if (data.ID == syncArtCommentEntry.art_ID)
                {
                    data.UpVote = syncArtCommentEntry.Likes;
                    data.DownVote = syncArtCommentEntry.Dislikes;
                    break;
                }
            }
        }
        if (AppSharedVars.lstAllNews != null && AppSharedVars.lstAllNews.size() > 0)
        {
            for (DR_NewsEntry data : AppSharedVars.lstAllNews)
            {
                if (data.ID == syncArtCommentEntry.art_ID)
                {
                    data.UpVote = syncArtCommentEntry.Likes;
                    data.DownVote = syncArtCommentEntry.Dislikes;
                    break;
                }
            }
        }
        if (AppSharedVars.lstVideos != null && AppSharedVars.lstVideos.size() > 0)
        {
            for (DR_NewsEntry data : AppSharedVars.lstVideos)
            {
                if (data.ID == syncArtCommentEntry.art_ID)
                {
                    data.UpVote = syncArtCommentEntry.Likes;
                    data.DownVote = syncArtCommentEntry.Dislikes;
                    break;
                }
            }
        }
        if (AppSharedVars.lstTopNews != null && AppSharedVars.lstTopNews.size() > 0)
        {
            for (DR_NewsEntry data : AppSharedVars.lstTopNews)
            {
                if (data.ID == syncArtCommentEntry.art_ID)
                {
                    data.UpVote = syncArtCommentEntry.Likes;
                    data.DownVote = syncArtCommentEntry.Dislikes;
                    break;
                }
            }
        }
    }

    /**
     * Toggles the stored vote. Repeating the same vote removes the key (like, then like again,
     * leaves no vote), the opposite vote overwrites it, and a first vote adds it. The whole
     * settings object is saved afterwards.
     */
    public static void saveNewLikeDislikeData(Activity activity, String key, boolean isLike)
    {
        if (AppSharedVars.sData.likesDislikesMap.containsKey(key))
        {
            if (AppSharedVars.sData.likesDislikesMap.get(key) == isLike)
                AppSharedVars.sData.likesDislikesMap.remove(key);
            else
                AppSharedVars.sData.likesDislikesMap.put(key, isLike);
        }
        else
        {
            AppSharedVars.sData.likesDislikesMap.put(key, isLike);
        }
        UserSettings.storeAndRetrieveUserSavedData(activity, AppSharedVars.sData);
    }

    /**
     * Encodes the change as an action code from the stored vote and the new tap. Like: stored like
     * gives 3, stored dislike 4, none 2. Dislike: stored dislike gives 6, stored like 7, none 5.
     * Must run before saveNewLikeDislikeData, which changes the stored vote.
     */
    public static ArtCommentEntry setActionLikeDislikeForKey(Context context, ArtCommentEntry artCommentEntry, String key, boolean isLike)
    {
        boolean containsKey = AppSharedVars.sData.likesDislikesMap.containsKey(key);
        if (isLike)
        {
            if (containsKey && AppSharedVars.sData.likesDislikesMap.get(key) == true)
                artCommentEntry.Action = 3;
            else if (containsKey && AppSharedVars.sData.likesDislikesMap.get(key) == false)
                artCommentEntry.Action = 4;
            else
                artCommentEntry.Action = 2;
        }
        else
        {
            if (containsKey && AppSharedVars.sData.likesDislikesMap.get(key) == false)
                artCommentEntry.Action = 6;
            else if (containsKey && AppSharedVars.sData.likesDislikesMap.get(key) == true)
                artCommentEntry.Action = 7;
            else
                artCommentEntry.Action = 5;
        }
        return artCommentEntry;
    }
    /**
     * Uses the same "A"/"C" key scheme as likeDislikeArticleOrComment, so the icons show the
     * stored vote.
     */
    public static void setLikeOrDislikeImage(BaseEntry item, ImageView imageLike, ImageView imageDislike)
    {
        if(item instanceof DR_NewsEntry) {
            DR_NewsEntry data = (DR_NewsEntry) item;
            String key = "A" + data.ID;
            setImageForLikeDislikeForKey(key, imageLike, imageDislike);
        } else if(item instanceof ArtCommentEntry) {
            ArtCommentEntry data = (ArtCommentEntry) item;
            String key = "C" + data.ComID;
            setImageForLikeDislikeForKey(key, imageLike, imageDislike);
        }
    }

    /**
     * When a vote is stored exactly one of the two icons is filled; with no vote both are empty.
     */
    public static void setImageForLikeDislikeForKey(String key, ImageView imageLike, ImageView imageDislike)
    {
        if(AppSharedVars.isLikesDislikesMapContainsKey(key)) {
            if (AppSharedVars.getLikesDislikesMapByKey(key) == true)
            {
                imageLike.setImageResource(R.drawable.icon_thumbupfilled);
                imageDislike.setImageResource(R.drawable.icon_thumbdownempty);
            }
            else
            {
                imageLike.setImageResource(R.drawable.icon_thumbupempty);
                imageDislike.setImageResource(R.drawable.icon_thumbdownfilled);
            }
        }
        else
        {
            imageLike.setImageResource(R.drawable.icon_thumbupempty);
            imageDislike.setImageResource(R.drawable.icon_thumbdownempty);
        }
    }

    /**
     * Notification settings live in notificationsMp under teamId + "_" + the lower-cased league,
     * so team 42 in "Greece" uses "42_greece". A missing map or entry is created first, then the
     * flag is set, the entry is put back and everything is saved.
     */
    public static void saveNewsNotificationsEnabledForTeam(Context context, int teamId, String activeLeague, boolean isEnabled)
    {
        String key = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);
        if(notificationEntry == null)
            notificationEntry = new NotificationEntry();

        notificationEntry.isNewsEnabled = isEnabled;
        AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }
    /**
     * Same key and creation steps as the news flag, applied to the livescore flag; the two flags
     * are independent.
     */
    public static void saveLivescoreNotificationsEnabledForTeam(Context context, int teamId, String activeLeague, boolean isEnabled)
    {
        String key = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);
        if(notificationEntry == null)
            notificationEntry = new NotificationEntry();

        notificationEntry.isLiveScoreEnabled = isEnabled;
        AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }

    /**
     * Rebuilds the team's news tag list from checkbox items. The list is cleared first, so
     * unchecked items drop out.
     */
    public static void saveNewsTagsforTeamId(Context context, int teamId, String activeLeague, List<ItemEntry> items)
    {
        String key = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);
        if(notificationEntry == null)
            notificationEntry = new NotificationEntry();
        if(notificationEntry.news == null)
            notificationEntry.news = new ArrayList();

        notificationEntry.news.clear();

        // "M0" checked means all sources, so only that one is saved
        if(items != null && items.size() > 0) {
            for (ItemEntry item : items) {
                if(item.idKey.equals("M0") && item.isChecked) {
                    notificationEntry.news.add(item.idKey);
                    AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                    return;
                }
            }
        }

        // Without "M0", every other checked id is kept in item order: checked M3 and M7 give
        // ["M3", "M7"], and nothing checked leaves the list empty.
        if(items != null && items.size() > 0) {
            for (ItemEntry item : items) {
                if(!item.idKey.equals("M0") && item.isChecked) {
                    notificationEntry.news.add(item.idKey);
                }
            }
        }

        AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }
    /**
     * Game-event counterpart of saveNewsTagsforTeamId, with "GE0" as the catch-all id.
     */
    public static void saveGamesTagsforTeamId(Context context, int teamId, String activeLeague, List<ItemEntry> items)
    {
        String key = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);
        if(notificationEntry == null)
            notificationEntry = new NotificationEntry();
        if(notificationEntry.gameEvents == null)
            notificationEntry.gameEvents = new ArrayList();

        notificationEntry.gameEvents.clear();

        // "GE0" checked means all events, so only that one is saved
        if(items != null && items.size() > 0) {
            for (ItemEntry item : items) {
                if(item.idKey.equals("GE0") && item.isChecked) {
                    notificationEntry.gameEvents.add(item.idKey);
                    AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                    return;
                }
            }
        }

        // For example, checked GE2 and GE5 without GE0 are saved as ["GE2", "GE5"].
        if(items != null && items.size() > 0) {
            for (ItemEntry item : items) {
                if(!item.idKey.equals("GE0") && item.isChecked) {
                    notificationEntry.gameEvents.add(item.idKey);
                }
            }
        }

        AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }
    /**
     * Stores sources to exclude rather than include. The key is teamId followed by the country
     * keyword from AppConts, which differs from the per-league key used for news and game tags.
     */
    public static void saveExcludedTagsforTeamId(Context context, int teamId, List<ItemEntry> items)
    {
        String key = teamId + AppConts.getMultiAppActiveCountryKeyword();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);
        if(notificationEntry == null)
            notificationEntry = new NotificationEntry();
        if(notificationEntry.SourceListExclude == null)
            notificationEntry.SourceListExclude = new ArrayList();

        notificationEntry.SourceListExclude.clear();

        // "M0" checked means nothing is excluded
        if(items != null && items.size() > 0) {
            for (ItemEntry item : items) {
                if(item.idKey.equals("M0") && item.isChecked) {
                    notificationEntry.SourceListExclude.clear();
                    AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                    return;
                }
            }
        }

        // Unchecked non-"M0" items are the exclusions: with M3 checked and M5 unchecked the list
        // becomes ["M5"].
        if(items != null && items.size() > 0) {
            for (ItemEntry item : items) {
                if(!item.idKey.equals("M0") && !item.isChecked) {
                    notificationEntry.SourceListExclude.add(item.idKey);
                }
            }
        }

        AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }
    /**
     * True when the stored news list holds "M0" or exactly checkValue. A missing entry is created
     * empty in memory as a side effect but is not saved here.
     */
    public static boolean checkIfNewsTagExistForTeamId(Context context, int teamId, String activeLeague, String checkValue)
    {
        String key = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);

        if(notificationEntry != null && notificationEntry.news != null && notificationEntry.news.size() > 0) {
            if(notificationEntry.news.contains("M0"))
                return true;

            for(Object item :  notificationEntry.news) {
                if(item.toString().equals(checkValue))
                    return true;
            }
        }

        return false;
    }
    /**
     * Same lookup on the game events list, where "GE0" matches any checkValue.
     */
    public static boolean checkIfGameTagExistForTeamId(Context context, int teamId, String activeLeague, String checkValue)
    {
        String key = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);

        if(notificationEntry != null && notificationEntry.gameEvents != null && notificationEntry.gameEvents.size() > 0) {
            if(notificationEntry.gameEvents.contains("GE0"))
                return true;

            for(Object item :  notificationEntry.gameEvents) {
                if(item.toString().equals(checkValue))
                    return true;
            }
        }

        return false;
    }
    /**
     * True means the source is shown. A missing or empty exclusion list lets every source through,
     * and asking for "M0" is true only when nothing is excluded. Otherwise a source is blocked
     * only if listed: with ["M5"] stored, "M5" gives false and "M3" gives true.
     */
    public static boolean checkIfSourceNotExcludedForTeamId(Context context, int teamId, String checkValue)
    {
        String key = teamId + AppConts.getMultiAppActiveCountryKeyword();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);

        if(notificationEntry != null && notificationEntry.SourceListExclude != null) {
            if(notificationEntry.SourceListExclude.size() == 0)
                return true;

            if(checkValue.equals("M0"))
                return notificationEntry.SourceListExclude.size() == 0;

            for(Object item :  notificationEntry.SourceListExclude) {
                if(item.toString().equals(checkValue))
                    return false;
            }
        }

        return true;
    }
    /**
     * Joins the selected team's excluded ids with their first character dropped, so ["M3", "M12"]
     * becomes "3,12"; "-" means nothing is excluded. The list is copied first, so the stored ids
     * keep their prefix.
     */
    public static String getExcludedMediaForSelectedTeam(Context context)
    {
        String key = AppSharedVars.selectedTeamId + AppConts.getMultiAppActiveCountryKeyword();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);
        String returnValue = "-";
        if(notificationEntry != null && notificationEntry.SourceListExclude != null && notificationEntry.SourceListExclude.size() > 0) {
            List<String> mutableList = new ArrayList<String>(notificationEntry.SourceListExclude);
            for(int i = 0; i < mutableList.size(); i++) {
                mutableList.set(i, mutableList.get(i).toString().substring(1));
            }

            returnValue = TextUtils.join(",", mutableList);
        }

        return returnValue;
    }

    /**
     * Appends a localized message plus a newline to errorMessage and returns it, so callers can
     * chain validators and show the combined text. A valid address returns errorMessage unchanged,
     * and null or empty input both add the same "empty" message.
     */
    public static String isValidEmail(Context context, CharSequence target, String errorMessage)
    {
        if (target == null)
        {
            errorMessage += getStringResourceByKey(context, "email_address_empty", "") + "\n";
        }
        else if (TextUtils.isEmpty(target))
        {
            errorMessage += getStringResourceByKey(context, "email_address_empty", "") + "\n";
        }
        else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches())
        {
            errorMessage += getStringResourceByKey(context, "email_address_invalid", "") + "\n";
        }

        return errorMessage;
    }
    /**
     * Both emptiness checks run, so two empty fields add two lines. Equality is checked only when
     * both are filled, and length only when they match: "abc"/"abc" adds the at-least-eight
     * message, and "abcdefgh"/"abcdefgi" adds the mismatch message.
     */
    public static String isValidPasswordConfirmation(Context context, String val, String valC, String errorMessage)
    {
        boolean isEmpty = false;
        if (isNullOrEmpty(val))
        {
            isEmpty = true;
            errorMessage += getStringResourceByKey(context, "password_empty", "") + "\n";
        }
        if (isNullOrEmpty(valC))
        {
            isEmpty = true;
            errorMessage += getStringResourceByKey(context, "confirm_password_is_empty", "") + "\n";
        }

        if(!isEmpty)
        {
            if (!val.equals(valC))
            {
                errorMessage += getStringResourceByKey(context, "confirm_password_not_match", "") + "\n";
            }
            else if (val.length() < 8)
            {
                errorMessage += getStringResourceByKey(context, "password_at_least_eight", "") + "\n";
            }
        }

        return errorMessage;
    }

    /**
     * AccountType 0 means no login, and clearUserData sets it back to 0.
     */
    public static boolean isUserLoggedIn(Context context)
    {
        return AppSharedVars.sData.userData.AccountType != 0;
    }
    /**
     * The drawer label follows isUserLoggedIn: the profile text when logged in, the login text
     * otherwise.
     */
    public static String getProfileDrawerText(Context context)
    {
        return isUserLoggedIn(context) ? getStringResourceByKey(context, "my_profile", "") : getStringResourceByKey(context, "login", "");
    }

    /**
     * Reloads the saved settings before reading AccountType, so the provider check uses the stored
     * login. AccountType 2 signs out of Facebook and 3 revokes Google access, and then local user
     * fields are cleared and saved. The provider calls finish in the background, and the local
     * clear does not wait for them.
     */
    public static void LogoutUser(FragmentActivity activity)
    {
        AppSharedVars.sData = UserSettings.getUserSavedData(activity);

        if(AppSharedVars.sData.userData.AccountType == 2)
        {
            disconnectFromFacebook(activity);
        }
        else if(AppSharedVars.sData.userData.AccountType == 3)
        {
            disconnectFromGooglePlus(activity);
        }
        clearUserData(activity);
    }
    /**
     * Resets the user profile fields to logged-out defaults and blanks lastUserSettingsServerDate,
     * then saves. Favourites, follows and notification settings are left as they are.
     */
    public static void clearUserData(Context context)
    {
        AppSharedVars.sData.userData.AccountType = 0;
        AppSharedVars.sData.userData.EmailAddress = "";
        AppSharedVars.sData.userData.FirstName = "";
        AppSharedVars.sData.userData.Gender = "";
        AppSharedVars.sData.userData.LastName = "";
        AppSharedVars.sData.userData.Name = "";
        AppSharedVars.sData.userData.UniqueKey = "";
        AppSharedVars.sData.userData.PhotoUrl = "";
        AppSharedVars.sData.userData.UserID = 0;
        AppSharedVars.sData.userData.Password = "";
        AppSharedVars.sData.userData.AccountID = "0";
        AppSharedVars.sData.userData.Action = 0;
        AppSharedVars.sData.userData.MobileType = 2;
        AppSharedVars.sData.lastUserSettingsServerDate = "";

        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }

    /**
     * Deletes the app's granted permissions with a Graph API DELETE on /me/permissions/. The
     * callback logs out locally without checking the response, so the local logout happens whether
     * or not the deletion succeeded.
     */
    public static void disconnectFromFacebook(final Context context) {

        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                FacebookSdk.sdkInitialize(context);
                LoginManager.getInstance().logOut();

                AccessToken.setCurrentAccessToken(null);
            }
        }).executeAsync();
    }
    /**
     * Builds a Google API client tied to the activity's lifecycle through enableAutoManage. Access
     * is revoked and the client disconnected only if it already reports connected at this point.
     * Revoke results and any exception are ignored.
     */
    public static void disconnectFromGooglePlus(final FragmentActivity activity)
    {
        try
        {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult)
                        {

                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            {
                Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>()
                        {
                            @Override
                            public void onResult(Status status)
                            {
                            }
                        });

                mGoogleApiClient.disconnect();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Inserts ad rows (DR_NewsEntry with R.layout.ad_list_row1) into originalList in place and
     * returns the same list. Nothing changes when ads are disabled or the list has startOfList
     * rows or fewer, and an afterEveryCount of 0 is treated as 5.
     */
    public static List<BaseEntry> addBanners(Context context, List<BaseEntry> originalList, int startOfList, int afterEveryCount, String adUrl)
    {
        if(!AppSharedVars.sData.hasAdsEnabled)
            return originalList;

        afterEveryCount = afterEveryCount == 0 ? 5 : afterEveryCount;
        if (originalList != null && originalList.size() > startOfList)
        {
            originalList.add(startOfList, new DR_NewsEntry(R.layout.ad_list_row1, adUrl));
            // count includes the ad rows themselves, so ads land every afterEveryCount positions:
            // with startOfList 2 and afterEveryCount 3, ads sit at 2, 5, 8 and so on, with two
            // content rows between them. The loop re-reads size as rows are added, and an ad is
            // only inserted in front of an existing row, never after the last one.
            for (int i = 0, count = 0; i < originalList.size(); i++)
            {
                if (count == afterEveryCount)
                {
                    originalList.add(i, new DR_NewsEntry(R.layout.ad_list_row1, adUrl));
                    count = 0;
                }
                if (i >= startOfList)
                {
                    count++;
                }
            }
        }
        return originalList;
    }
    /**
     * Parses server timestamps read in Europe/Nicosia or UTC into a Date; any failure returns
     * null.
     */
    public static Date convertStrToDate(String strDate, boolean isCyprus)
    {
        SimpleDateFormat dt;
        dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        dt.setTimeZone(TimeZone.getTimeZone(isCyprus ? "Europe/Nicosia" : "UTC"));

        Date date = null;
        try
        {
            date = dt.parse(strDate);
        }
        catch (Exception ex)
        {
        }
        return date;
    }

    /**
     * Parses a device-local "yyyy-MM-dd'T'HH:mm:ss" string, such as formatEnToLocalDate output;
     * null on failure.
     */
    public static Date convertLocalStrToDate(String strDate)
    {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dt.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try
        {
            date = dt.parse(strDate);
        }
        catch (Exception ex)
        {
        }
        return date;
    }
    /**
     * Date-only local parse: the result is local midnight of that day, or null on failure.
     */
    public static Date convertLocalStrToDate2(String strDate)
    {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        dt.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try
        {
            date = dt.parse(strDate);
        }
        catch (Exception ex)
        {
        }
        return date;
    }
    /**
     * Local parse of the "yyyy-MM-dd HH:mm" pattern that formatEnToLocalDate6 produces.
     */
    public static Date convertLocalStrToDate3(String strDate)
    {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dt.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try
        {
            date = dt.parse(strDate);
        }
        catch (Exception ex)
        {
        }
        return date;
    }
    /**
     * No zone is set, so the text is read as midnight in the device default zone, the same as
     * convertLocalStrToDate2.
     */
    public static Date convertStrToDate(String strDate)
    {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try
        {
            date = dt.parse(strDate);
        }
        catch (Exception ex)
        {
        }
        return date;
    }

    /**
     * Read state is kept per article under the id followed by the country keyword, so the same id
     * under another keyword is tracked separately.
     */
    public static boolean isReadedArticle(Context context, int articleID)
    {
        String artKey = articleID + AppConts.getMultiAppActiveCountryKeyword();
        if(AppSharedVars.sData.articleActionsMp != null) {
            if (AppSharedVars.sData.articleActionsMp.containsKey(artKey)) {
                ArticleActionsEntry art = AppSharedVars.sData.articleActionsMp.get(artKey);
                if (art != null && art.isReaded)
                    return true;
            }
        }
        return false;
    }

    /**
     * Records only the first read. The article is marked read and its id is appended to the
     * pending-upload list for the current country keyword, then everything is saved. Later calls
     * for the same article do nothing, so this method adds no duplicates to the upload list.
     */
    public static void setReadedArticle(Context context, int articleID)
    {
        String artKey = articleID + AppConts.getMultiAppActiveCountryKeyword();
        if(AppSharedVars.sData.articleActionsMp == null)
            AppSharedVars.sData.articleActionsMp = new LinkedHashMap();
        if(AppSharedVars.sData.readArticlesForUploadMp == null)
            AppSharedVars.sData.readArticlesForUploadMp = new LinkedHashMap();

        if (!AppSharedVars.sData.articleActionsMp.containsKey(artKey))
        {
            AppSharedVars.sData.articleActionsMp.put(artKey, new ArticleActionsEntry(true));

            if(AppSharedVars.sData.readArticlesForUploadMp.containsKey(AppConts.getMultiAppActiveCountryKeyword())) {
                List<Integer> articlesList = AppSharedVars.sData.readArticlesForUploadMp.get(AppConts.getMultiAppActiveCountryKeyword());
                articlesList.add(articleID);
                AppSharedVars.sData.readArticlesForUploadMp.put(AppConts.getMultiAppActiveCountryKeyword(), articlesList);
            }
            else {
                List<Integer> articlesList = new ArrayList();
                articlesList.add(articleID);
                AppSharedVars.sData.readArticlesForUploadMp.put(AppConts.getMultiAppActiveCountryKeyword(), articlesList);
            }
            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
        }
    }

    /**
     * An entry with a non-empty prediction counts as voted.
     */
    public static boolean isGameVoted(Context context, int gameId)
    {
        String key = gameId + AppConts.getMultiAppActiveCountryKeyword();
        if(AppSharedVars.sData.gameActionsMp != null) {
            if (AppSharedVars.sData.gameActionsMp.containsKey(key)) {
                GameActionsEntry item = AppSharedVars.sData.gameActionsMp.get(key);
                if (item != null && !isNullOrEmpty(item.prediction)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Keeps the first prediction only. A second call for the same game is ignored and nothing is
     * saved.
     */
    public static void setGameVote(Context context, int gameId, String predictValue)
    {
        String key = gameId + AppConts.getMultiAppActiveCountryKeyword();
        if(AppSharedVars.sData.gameActionsMp == null)
            AppSharedVars.sData.gameActionsMp = new LinkedHashMap();

        if (!AppSharedVars.sData.gameActionsMp.containsKey(key))
        {
            AppSharedVars.sData.gameActionsMp.put(key, new GameActionsEntry(predictValue));
            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
        }
    }
    /**
     * Adds the bubble name once and saves only when it is new. checkAppForFirstLaunchOrUpdate
     * reads this list.
     */
    public static void setBubbleShown(Context context, String bubbleName)
    {
        if(AppSharedVars.sData.listBubbleShown == null)
            AppSharedVars.sData.listBubbleShown = new ArrayList<String>();

        if (!AppSharedVars.sData.listBubbleShown.contains(bubbleName))
        {
            AppSharedVars.sData.listBubbleShown.add(bubbleName);
            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
        }
    }
    /**
     * Same add-once rule for popups; showGDPRDialog records "GDPR_POPUP" here.
     */
    public static void setPopupShown(Context context, String popupName)
    {
        if(AppSharedVars.sData.listPopupsShown == null)
            AppSharedVars.sData.listPopupsShown = new ArrayList<String>();

        if (!AppSharedVars.sData.listPopupsShown.contains(popupName))
        {
            AppSharedVars.sData.listPopupsShown.add(popupName);
            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
        }
    }

    /**
     * Caps a team's cached news and videos at their first 50 entries. Clearing a subList removes
     * those elements from the backing list. Errors are swallowed, and the cache stays as it was at
     * that point.
     */
    public static void clearOldNewsVideosForTeam(Context context, int teamId)
    {
        try
        {
            if (AppSharedVars.sData.teamNewsMp != null && AppSharedVars.sData.teamNewsMp.containsKey(teamId + AppConts.getMultiAppActiveCountryKeyword()))
            {
                TeamNewsData data = AppSharedVars.sData.teamNewsMp.get(teamId + AppConts.getMultiAppActiveCountryKeyword());
                if (data != null)
                {
                    if (data.lstNews != null && data.lstNews.size() > 50)
                    {
                        data.lstNews.subList(50, data.lstNews.size()).clear();
                    }
                    if (data.lstVideos != null && data.lstVideos.size() > 50)
                    {
                        data.lstVideos.subList(50, data.lstVideos.size()).clear();
                    }

                    AppSharedVars.sData.teamNewsMp.put(teamId + AppConts.getMultiAppActiveCountryKeyword(), data);
                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                }
            }
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Empties the team's cached news and top news and resets LastTeamNewsID to 0; cached videos
     * stay.
     */
    public static void clearTeamNewsOnSourcesChangedForTeam(Context context, int teamId)
    {
        try
        {
            if (AppSharedVars.sData.teamNewsMp != null && AppSharedVars.sData.teamNewsMp.containsKey(teamId + AppConts.getMultiAppActiveCountryKeyword()))
            {
                TeamNewsData data = AppSharedVars.sData.teamNewsMp.get(teamId + AppConts.getMultiAppActiveCountryKeyword());
                if (data != null)
                {
                    data.LastTeamNewsID = 0;
                    if (data.lstNews != null) {
                        data.lstNews.clear();
                    }
                    if (data.lstTopNews != null) {
                        data.lstTopNews.clear();
                    }

                    AppSharedVars.sData.teamNewsMp.put(teamId + AppConts.getMultiAppActiveCountryKeyword(), data);
                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Works only inside LivescoreActivity, because the cast throws elsewhere. The vote request
     * goes to the first visible, resumed Fragment2TabLivescore, and nothing happens if none is
     * showing.
     */
    public static void prepareVotingForGame(Activity activity, String gameKey, int gameID, LiveScore liveScoreItem)
    {
        List<BaseFragment> fragList = ((LivescoreActivity)activity).adapterViewPager.fragments;
        BaseFragment curCreatedFrag = null;
        if(fragList != null && fragList.size() > 0) {
            for (BaseFragment item : fragList)
            {
                if(item != null && item.isVisible && item.isResumed() && item.context != null && item instanceof Fragment2TabLivescore) {
                    curCreatedFrag = item;
                    break;
                }
            }
        }

        if(curCreatedFrag != null) {
            ((Fragment2TabLivescore)curCreatedFrag).onVotingClickFor(gameKey, gameID, liveScoreItem);
        }
    }

    /**
     * Ids 12, 13, 14 and 15 map to red, yellow, blue and green circles. Id 9 and every other id
     * get light gray.
     */
    public static Drawable getDrawableImageByID(Context context, int id)
    {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.circle_lightgray);
        switch (id)
        {
            case 9:
                drawable = ContextCompat.getDrawable(context, R.drawable.circle_lightgray);
                break;
            case 12:
                drawable = ContextCompat.getDrawable(context, R.drawable.circle_red);
                break;
            case 15:
                drawable = ContextCompat.getDrawable(context, R.drawable.circle_green);
                break;
            case 14:
                drawable = ContextCompat.getDrawable(context, R.drawable.circle_blue);
                break;
            case 13:
                drawable = ContextCompat.getDrawable(context, R.drawable.circle_yellow);
                break;
        }
        return drawable;
    }

    /**
     * Reads the per-league news flag; a missing entry counts as disabled.
     */
    public static boolean isNewsNotificationsEnabledForTeam(Context context, int teamId, String activeLeague)
    {
        String notificationKey = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0 && AppSharedVars.sData.notificationsMp.containsKey(notificationKey)) {
            NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(notificationKey);
            if(notificationEntry != null)
                return notificationEntry.isNewsEnabled;
        }
        return false;
    }
    /**
     * Livescore flag read the same way; a missing entry gives false.
     */
    public static boolean isLivescoreNotificationsEnabledForTeam(Context context, int teamId, String activeLeague)
    {
        String notificationKey = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0 && AppSharedVars.sData.notificationsMp.containsKey(notificationKey)) {
            NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(notificationKey);
            if(notificationEntry != null)
                return notificationEntry.isLiveScoreEnabled;
        }
        return false;
    }
    /**
     * True when any news tag is stored for the team, whatever its isNewsEnabled flag says.
     */
    public static boolean hasNewsNotificationsForTeam(Context context, int teamId, String activeLeague)
    {
        String notificationKey = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0 && AppSharedVars.sData.notificationsMp.containsKey(notificationKey)) {
            NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(notificationKey);
            if(notificationEntry != null)
                if(notificationEntry.news != null && notificationEntry.news.size() > 0)
                    return true;
        }
        return false;
    }
    /**
     * Game-event counterpart of hasNewsNotificationsForTeam.
     */
    public static boolean hasLivescoreNotificationsForTeam(Context context, int teamId, String activeLeague)
    {
        String notificationKey = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0 && AppSharedVars.sData.notificationsMp.containsKey(notificationKey)) {
            NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(notificationKey);
            if(notificationEntry != null)
                if(notificationEntry.gameEvents != null && notificationEntry.gameEvents.size() > 0)
                    return true;
        }
        return false;
    }

    /**
     * Scans every team entry and stops at the first one that has stored news tags; an empty map
     * gives false.
     */
    public static boolean hasNewsNotifications(Context context)
    {
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0) {
            Iterator it = AppSharedVars.sData.notificationsMp.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                String tempKey = (String)pair.getKey();
                NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(tempKey);
                if(notificationEntry != null)
                    if(notificationEntry.news != null && notificationEntry.news.size() > 0)
                        return true;
            }
        }
        return false;
    }
    /**
     * Same scan over game event lists.
     */
    public static boolean hasLivescoreNotifications(Context context)
    {
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0) {
            Iterator it = AppSharedVars.sData.notificationsMp.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                String tempKey = (String)pair.getKey();
                NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(tempKey);
                if(notificationEntry != null)
                    if(notificationEntry.gameEvents != null && notificationEntry.gameEvents.size() > 0)
                        return true;
            }
        }
        return false;
    }

    /**
     * Checks the Wi-Fi network specifically through the older per-type NetworkInfo API; a missing
     * ConnectivityManager or NetworkInfo gives false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null)
                isConnected = info.isConnected();
        }
        return isConnected;
    }
    /**
     * True when any network is active and connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        return  activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * True means images should be held back: the user turned on the Wi-Fi-only option and the
     * device is online through something other than Wi-Fi. With no network at all, or on Wi-Fi, it
     * returns false.
     */
    public static boolean showImagesOnlyOnWifi(Context context) {
        return !isWifiConnected(context) && isNetworkAvailable(context) && AppSharedVars.sData.showImagesOnlyOnWifi;
    }

    /**
     * Builds the key from the team's own country rather than the active league, so it finds
     * entries saved under any league. Team ids 0 and 15 are skipped and give false.
     */
    public static boolean hasTeamIDLivescoreNotifications(Context context, int teamId)
    {
        int teamCountryId = 0;
        if(teamId != 0 && teamId != 15)
        {
            teamCountryId = AppSharedVars.getTeamCountryIdByTeamId(teamId);
            String countrySel = AppConts.getCountryIDString(context, teamCountryId);

            String notificationKey = teamId + "_" + countrySel.toLowerCase();
            if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0 && AppSharedVars.sData.notificationsMp.containsKey(notificationKey)) {
                NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(notificationKey);
                if(notificationEntry != null)
                    if(notificationEntry.gameEvents != null && notificationEntry.gameEvents.size() > 0)
                        return true;
            }
        }
        return false;
    }
    /**
     * Same key scheme, reading isLiveScoreEnabled instead of the stored event tags.
     */
    public static boolean hasTeamIDLivescoreEnabled(Context context, int teamId)
    {
        int teamCountryId = 0;
        if(teamId != 0 && teamId != 15)
        {
            teamCountryId = AppSharedVars.getTeamCountryIdByTeamId(teamId);
            String countrySel = AppConts.getCountryIDString(context, teamCountryId);

            String notificationKey = teamId + "_" + countrySel.toLowerCase();
            if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0 && AppSharedVars.sData.notificationsMp.containsKey(notificationKey)) {
                NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(notificationKey);
                if(notificationEntry != null && notificationEntry.isLiveScoreEnabled)
                    return true;
            }
        }
        return false;
    }

    /**
     * Handles the bell on a fixture row with two per-game lists: todayGames opts a single game in,
     * and todayDisableGames opts it out of notifications the teams already have. back true turns
     * the bell off and false turns it on. Every path that changes state sets the button's
     * selection, saves and re-registers with the notification hub.
     */
    public static void notificationsBtnTouchDownInFixtures(Context context, DR_FixtureEntity item, ImageButton imageButton, boolean back)
    {
        String gameKey = Integer.toString(item.GameID);
        BaseActivity activity =(BaseActivity)context;
        if (item != null)
        {
            boolean hasHomeNotification = hasTeamIDLivescoreNotifications(context, item.HomeTeamId);
            boolean hasAwayNotification = hasTeamIDLivescoreNotifications(context, item.AwayTeamID);
            boolean hasNotification = hasHomeNotification || hasAwayNotification;

            boolean hasHomeEnable = hasTeamIDLivescoreEnabled(context, item.HomeTeamId);
            boolean hasAwayEnable = hasTeamIDLivescoreEnabled(context, item.AwayTeamID);
            boolean hasEnable = hasHomeEnable || hasAwayEnable;

            if (back)
            {
                // Team-level events exist, so turning off adds the game to the disabled list. The
                // game is also dropped from todayGames when neither team has livescore enabled.
                if (hasNotification)
                {
                    if (!AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.contains(gameKey))
                        AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.add(gameKey);

                    if (!hasEnable)
                        AppSharedVars.sData.notificationsForSingleGms.todayGames.remove(gameKey);

                    imageButton.setSelected(false);
                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                    activity.RegisterWithNotificationHubs();
                }
                else
                {
                    // No team-level events, so turning off just removes the single-game opt-in;
                    // nothing happens if the game was not listed.
                    if (AppSharedVars.sData.notificationsForSingleGms.todayGames.contains(gameKey))
                    {
                        AppSharedVars.sData.notificationsForSingleGms.todayGames.remove(gameKey);
                        imageButton.setSelected(false);
                        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                        activity.RegisterWithNotificationHubs();
                    }
                }
            }
            else
            {
                // Turning on with team-level events lifts any per-game disable, and opts the game
                // in only when neither team has livescore enabled.
                if (hasNotification)
                {
                    if (AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.contains(gameKey))
                        AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.remove(gameKey);

                    if (!hasEnable)
                        AppSharedVars.sData.notificationsForSingleGms.todayGames.add(gameKey);

                    imageButton.setSelected(true);
                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                    activity.RegisterWithNotificationHubs();
                }
                else
                {
                    // Without team-level events the game is opted in directly.
                    AppSharedVars.sData.notificationsForSingleGms.todayGames.add(gameKey);
                    imageButton.setSelected(true);
                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                    activity.RegisterWithNotificationHubs();
                }
            }
        }
    }

    /**
     * Delegates to the custom dialog version.
     */
    public static void showPopupForNotLoggedInUsers(Context context)
    {
        showCustomPopupForNotLoggedInUsers(context);
    }
    /**
     * Standard AppCompat alert with one localized OK button. setCancelable(false) means the back
     * button and outside taps do not close it.
     */
    public static void showInfoPopup(Context context, String message)
    {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getStringResourceByKey(context, "okay_message", ""), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Two-button custom dialog asking the user to log in. Only the no-callback acts, opening
     * LandingActivity; the yes-callback does nothing here.
     */
    public static void showCustomPopupForNotLoggedInUsers(final Context context)
    {
        new CustomPopupDialog((Activity)context, CustomPopupDialog.Dialog_YES_NO,
                getStringResourceByKey(context, "error", ""),
                getStringResourceByKey(context, "login_to_like_dislike", ""),
                getStringResourceByKey(context, "login", ""),
                getStringResourceByKey(context, "okay_message", ""),
                new IDialogClickListener()
                {
                    @Override
                    public void onYesClick() {

                    }

                    @Override
                    public void onNoClick() {
                        Intent intent = new Intent(context, LandingActivity.class); //User is not signed in, take to login screen
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * One-button custom dialog used by ToastNotify and the calendar helpers; both callbacks are
     * empty.
     */
    public static void showCustomInfoPopup(Context context, String title, String message)
    {
        new CustomPopupDialog((Activity)context, CustomPopupDialog.Dialog_OK,
                title,
                message,
                getStringResourceByKey(context, "okay_message", ""),
                new IDialogClickListener()
                {
                    @Override
                    public void onYesClick() {

                    }

                    @Override
                    public void onNoClick() {

                    }
                }).show();
    }

    /**
     * Clears team notifications, both per-game lists and followed teams, blanks the favourite
     * team, and then saves. Null containers are skipped rather than created.
     */
    public static void clearNotificationsDataAndFavTeam(Context context)
    {
        if(AppSharedVars.sData.notificationsMp != null)
            AppSharedVars.sData.notificationsMp.clear();
        if(AppSharedVars.sData.notificationsForSingleGms != null && AppSharedVars.sData.notificationsForSingleGms.todayGames != null)
            AppSharedVars.sData.notificationsForSingleGms.todayGames.clear();
        if(AppSharedVars.sData.notificationsForSingleGms != null && AppSharedVars.sData.notificationsForSingleGms.todayDisableGames != null)
            AppSharedVars.sData.notificationsForSingleGms.todayDisableGames.clear();
        if(AppSharedVars.sData.followersMap != null)
            AppSharedVars.sData.followersMap.clear();

        AppSharedVars.sData.favouriteTeamName = "";
        AppSharedVars.sData.favouriteTeamId = 0;
        AppSharedVars.sData.favouriteTeamActiveLeague = "";

        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }
    /**
     * Empties both the news and game lists for one team key and saves; the entry's on/off flags
     * are kept.
     */
    public static void clearAllNotificationsForTeam(Context context, int teamId, String activeLeague)
    {
        String key = teamId + "_" + activeLeague.toLowerCase();
        if(AppSharedVars.sData.notificationsMp == null)
            AppSharedVars.sData.notificationsMp = new LinkedHashMap();
        if (!AppSharedVars.sData.notificationsMp.containsKey(key))
            AppSharedVars.sData.notificationsMp.put(key, new NotificationEntry());

        NotificationEntry notificationEntry = AppSharedVars.sData.notificationsMp.get(key);
        if(notificationEntry == null)
            notificationEntry = new NotificationEntry();
        if(notificationEntry.gameEvents == null)
            notificationEntry.gameEvents = new ArrayList();
        if(notificationEntry.news == null)
            notificationEntry.news = new ArrayList();

        notificationEntry.gameEvents.clear();
        notificationEntry.news.clear();

        AppSharedVars.sData.notificationsMp.put(key, notificationEntry);
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }

    /**
     * Maps fragment ids to analytics screen names. Team-specific screens get the selected team
     * name appended, as in "News [<team>]", and unknown ids give "".
     */
    public static String getScreenNameById(int screenId)
    {
        String returnValue = "";
        switch (screenId)
        {
            case BaseFragment.Fragment0Tab0_ID:
                returnValue = String.format("News [%1$s]", AppSharedVars.selectedTeamName);
                break;
            case BaseFragment.Fragment1Tab0_ID:
                returnValue = String.format("NewsAll [%1$s]", AppSharedVars.selectedTeamName);
                break;
            case BaseFragment.Fragment2Tab0_ID:
                returnValue = String.format("Videos [%1$s]", AppSharedVars.selectedTeamName);
                break;
            case BaseFragment.Fragment0Tab4_ID:
                returnValue = "TV";
                break;
            case BaseFragment.Fragment1Tab4_ID:
                returnValue = "Radio";
                break;
            case BaseFragment.Fragment0Tab1_ID:
                returnValue = String.format("Squad [%1$s]", AppSharedVars.selectedTeamName);
                break;
            case BaseFragment.Fragment1Tab1_ID:
                returnValue = String.format("TeamStats [%1$s]", AppSharedVars.selectedTeamName);
                break;
            case BaseFragment.Fragment2Tab1_ID:
                returnValue = String.format("TeamHistory [%1$s]", AppSharedVars.selectedTeamName);
                break;
            case BaseFragment.Fragment0Tab2_ID:
                returnValue = "Standings";
                break;
            case BaseFragment.Fragment1Tab2_ID:
                returnValue = "TopScorers";
                break;
            case BaseFragment.Fragment2Tab2_ID:
                returnValue = "Referees";
                break;
            case BaseFragment.Fragment0Tab3_ID:
                returnValue = "AllFixtures";
                break;
            case BaseFragment.Fragment1Tab3_ID:
                returnValue = "TeamFixtures";
                break;
            case BaseFragment.Fragment0TabLivescore_ID:
                returnValue = "LiveScore";
                break;
            case BaseFragment.Fragment1TabLivescore_ID:
                returnValue = "Lineups";
                break;
            case BaseFragment.Fragment2TabLivescore_ID:
                returnValue = "LivescoreStatistics";
                break;
            case BaseFragment.FragmentU0Tab3_ID:
                returnValue = String.format("TeamFixtures [%1$s]", AppSharedVars.selectedTeamName);
                break;
            case BaseFragment.FragmentU1Tab3_ID:
                returnValue = "CountryFixtures";
                break;
            case BaseFragment.FragmentU2Tab3_ID:
                returnValue = "FollowingFixtures";
                break;
            case BaseFragment.FragmentU3Tab3_ID:
                returnValue = "TodayFixtures";
                break;
        }

        return returnValue;
    }

    /**
     * Marks two news fragments for reload and logs the switch with the first two letters of the
     * active language, upper-cased. It then restarts MainActivity in a fresh task and finishes the
     * caller, which must be an Activity.
     */
    public static void changeLanguage(Context context)
    {
        Fragment0Tab0.isLangChanged = true;
        Fragment1Tab0.isLangChanged = true;
        Activity activity = (Activity)context;

        Utilities.sendActionToGoogleAnalytics(activity, "Language", String.format("Settings_%1$s", AppConts.AppActiveLanguage.toString().toUpperCase().substring(0,2)), "");

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
    /**
     * Drops cached server data that depends on language (teams, competitions, media,
     * localizations, fixtures, news and request markers) along with notification settings, then
     * saves. Every one of these containers must already exist, since clear is called on each one
     * directly.
     */
    public static void clearDataForLanguage(Context context)
    {
        AppSharedVars.sData.teamsAllMap.clear();
        AppSharedVars.sData.competitionsMap.clear();
        AppSharedVars.sData.mediaMap.clear();
        AppSharedVars.sData.lastServerDateTimeMp.clear();
        AppSharedVars.sData.localizationsMap.clear();
        AppSharedVars.sData.notificationsMp.clear();
        AppSharedVars.sData.LastAllTeamNewsID = 0;
        AppSharedVars.sData.lstFixtures.clear();
        AppSharedVars.sData.teamNewsMp.clear();
        AppSharedVars.sData.dataRequestMp.clear();
        AppSharedVars.sData.lstAllNewsMp.clear();

        // Logs a screen only for subversion 0 or 1.
        if(AppSharedVars.sData.subversion == 0) {
            Utilities.sendScreenToGoogleAnalytics((Activity)context, "LanguageSelection_EN_Options");
        } else if(AppSharedVars.sData.subversion == 1) {
            Utilities.sendScreenToGoogleAnalytics((Activity)context, "LanguageSelection_IND_Options");
        }

        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }

    /**
     * Converts the server time from Europe/Nicosia to a local date, then indexes a name table by
     * Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday. Slot 0 is a blank
     * placeholder so that Sunday sits at index 1. Input that cannot be parsed returns "".
     */
    public static String getDayOfWeek(Context context, String gameDate)
    {
        String tempValues = "";
        try
        {
            Date date = convertLocalStrToDate(getEmptyOrWithValueString(formatEnToLocalDate(getEmptyOrWithValueString(gameDate), true)));
            if (date != null)
            {
                String[] day = { "", getStringResourceByKey(context, "sunday", ""),
                        getStringResourceByKey(context, "monday", ""),
                        getStringResourceByKey(context, "tuesday", ""),
                        getStringResourceByKey(context, "wednesday", ""),
                        getStringResourceByKey(context, "thursday", ""),
                        getStringResourceByKey(context, "friday", ""),
                        getStringResourceByKey(context, "saturday", "") };
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                tempValues = day[calendar.get(Calendar.DAY_OF_WEEK)];
            }
        }
        catch (Exception a)
        {

        }

        return tempValues;
    }

    /**
     * Shares a link to the article through the system chooser, with the title as both subject and
     * chooser title, and then logs the share.
     */
    public static void Share(Context context, String articleTitle,  int artID, String sourcesString)
    {
        String webpage = "http://www.sportsapp.example/shareit.php?articleID=" + artID;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, articleTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, webpage);
        context.startActivity(Intent.createChooser(sharingIntent, articleTitle));

        Utilities.sendActionToGoogleAnalytics((Activity)context, "Article", "Shared", "");
    }

    /**
     * Adds a fixture to the device calendar. Kick-off is the server time read in Europe/Nicosia
     * and converted to local time, and the event gets a fixed length of two hours.
     */
    public static void addToCalendar(Context context, DR_FixtureEntity fitem)
    {
        try
        {
            String tempValues = getEmptyOrWithValueString(formatEnToLocalDate3(getEmptyOrWithValueString(fitem.GameDateTime), true));
            // A local time of 00:00 is treated as an unscheduled kick-off and stops the method
            // with a notice. The check is made on the formatted "HH:mm" text.
            if (!isNullOrEmpty(tempValues) && tempValues.contains("00:00"))
            {
                ToastNotify(context, getStringResourceByKey(context, "gametime_notset", ""));
                return;
            }

            Date startTime = convertLocalStrToDate(getEmptyOrWithValueString(formatEnToLocalDate(getEmptyOrWithValueString(fitem.GameDateTime), true)));

            Calendar c = null;
            Date endTime = null;
            if (startTime != null)
            {
                c = Calendar.getInstance();
                c.setTime(startTime);
                // A 19:30 local start gives an end time of 21:30.
                c.add(Calendar.HOUR, 2);

                endTime = c.getTime();
            }

            String homeTeamName = getEmptyOrWithValueString(fitem.HomeTeam);
            String awayTeamName = getEmptyOrWithValueString(fitem.AwayTeam);
            // Team fields that hold a numeric id are replaced by the team's short name, so the
            // title reads as names.
            if (isIntParsable(homeTeamName))
                homeTeamName = AppSharedVars.getTeamShortNameById(Integer.parseInt(homeTeamName));
            if (isIntParsable(awayTeamName))
                awayTeamName = AppSharedVars.getTeamShortNameById(Integer.parseInt(awayTeamName));

            String fixtureTempValues = DR_FixtureEntity.getTopLabel((Activity)context, fitem);
            String location = getEmptyOrWithValueString(fitem.BottomLabel);
            // The description is the fixture's top label and BottomLabel joined by " , ", and the
            // title is "Home - Away".
            String fullDescription = fixtureTempValues +" , "+ location;
            String fullTitle = homeTeamName + " - " + awayTeamName;

            Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
            intent.putExtra(CalendarContract.Events.TITLE, fullTitle);
            intent.putExtra(CalendarContract.Events.DESCRIPTION, fullDescription);

            if (startTime!= null && endTime != null)
            {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTime());
            }

            instertIntoDefaultCalendar(context, fullTitle, fullDescription, startTime, endTime);

        }
        catch (Exception e)
        {
            ToastNotify(context, getStringResourceByKey(context, "error", ""));
        }
    }
    /**
     * Prepares the event row for calendar id 1 in the device time zone; start and end are set only
     * when both exist.
     */
    public static void instertIntoDefaultCalendar(Context context, String eventTitle, String eventDescription, Date startTime, Date endTime)
    {
        try
        {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, eventTitle);
            values.put(CalendarContract.Events.DESCRIPTION, eventDescription);
            if (startTime != null && endTime != null)
            {
                values.put(CalendarContract.Events.DTSTART, startTime.getTime());
                values.put(CalendarContract.Events.DTEND, endTime.getTime());
            }
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.HAS_ALARM, 1);  // Whether this event has alarm or not (0 for false, 1 for true)

            // The values are kept on BaseActivity before the permission is requested. While
            // WRITE_CALENDAR is missing, instertEventIntoCalendar returns without writing, so
            // these kept values are what remain once the permission dialog returns.
            BaseActivity.calendarValues = values;
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions((BaseActivity) context, new String[]{Manifest.permission.WRITE_CALENDAR}, BaseActivity.PERMISSION_WRITE_CALENDAR_ID);
            }

            instertEventIntoCalendar(context, values);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            showCustomInfoPopup(context,
                    getStringResourceByKey(context, "calendar", ""),
                    getStringResourceByKey(context, "game_not_saved_result", ""));
        }
    }
    /**
     * Inserts only once WRITE_CALENDAR is granted and reports the outcome in a popup. An insert
     * into Events.CONTENT_URI returns a URI whose last segment is the new event id, which is
     * logged.
     */
    public static void instertEventIntoCalendar(Context context, ContentValues values)
    {
        try
        {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            {
                return;
            }

            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
            // get the event ID that is the last element in the Uri
            long eventID = Long.parseLong(uri.getLastPathSegment());
            Log.d("Calendar_Event_Id", String.valueOf(eventID));

            if (uri != null)
            {
                showCustomInfoPopup(context,
                        getStringResourceByKey(context, "calendar", ""),
                        getStringResourceByKey(context, "game_saved_result", ""));
            }
            else
            {
                showCustomInfoPopup(context,
                        getStringResourceByKey(context, "calendar", ""),
                        getStringResourceByKey(context, "game_not_saved_result", ""));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            showCustomInfoPopup(context,
                    getStringResourceByKey(context, "calendar", ""),
                    getStringResourceByKey(context, "game_not_saved_result", ""));
        }
    }

    /**
     * index is zero-based (0 is January, 11 is December), the same as Calendar.MONTH. An
     * out-of-range index falls into the catch and returns "".
     */
    public static String getMonthByIndex(Context context, int index)
    {
        String[] temp = new String[] {  getStringResourceByKey(context, "month_january", "January"),
                getStringResourceByKey(context, "month_february", "February"),
                getStringResourceByKey(context, "month_march", "March"),
                getStringResourceByKey(context, "month_april", "April"),
                getStringResourceByKey(context, "month_may", "May"),
                getStringResourceByKey(context, "month_june", "June"),
                getStringResourceByKey(context, "month_july", "July"),
                getStringResourceByKey(context, "month_august", "August"),
                getStringResourceByKey(context, "month_september", "September"),
                getStringResourceByKey(context, "month_october", "October"),
                getStringResourceByKey(context, "month_november", "November"),
                getStringResourceByKey(context, "month_december", "December") };
        String returnVal = "";
        try
        {
            returnVal = temp[index];
        }
        catch (Exception ex)
        {

        }
        return returnVal;
    }
    /**
     * index follows Calendar.DAY_OF_WEEK (1 is Sunday, 7 is Saturday). 0 gives the blank
     * placeholder, and values outside 0 to 7 give "".
     */
    public static String getWeekByIndex(Context context, int index)
    {
        String[] temp = new String[] {  "",
                getStringResourceByKey(context, "sunday", ""),
                getStringResourceByKey(context, "monday", ""),
                getStringResourceByKey(context, "tuesday", ""),
                getStringResourceByKey(context, "wednesday", ""),
                getStringResourceByKey(context, "thursday", ""),
                getStringResourceByKey(context, "friday", ""),
                getStringResourceByKey(context, "saturday", "")};
        String returnVal = "";
        try
        {
            returnVal = temp[index];
        }
        catch (Exception ex)
        {

        }
        return returnVal;
    }

    /**
     * Follows are stored under the same teamId + "_" + lower-cased league key as notifications.
     * Adding an existing key replaces its TeamEntry, and every call saves.
     */
    public static void addFollowerTeam(Context context, int teamId, String countrySel, TeamEntry teamEntry)
    {
        String notificationKey = teamId + "_" + countrySel.toLowerCase();
        if(AppSharedVars.sData.followersMap == null)
            AppSharedVars.sData.followersMap = new LinkedHashMap();

        AppSharedVars.sData.followersMap.put(notificationKey, teamEntry);
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }
    /**
     * Removing a key that is not present does nothing to the map; the settings are saved either
     * way.
     */
    public static void removeFollowerTeam(Context context, int teamId, String countrySel)
    {
        String notificationKey = teamId + "_" + countrySel.toLowerCase();
        if(AppSharedVars.sData.followersMap == null)
            AppSharedVars.sData.followersMap = new LinkedHashMap();

        if(AppSharedVars.sData.followersMap.containsKey(notificationKey))
            AppSharedVars.sData.followersMap.remove(notificationKey);

        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
    }
    /**
     * The favourite team also counts as followed. The favourite test compares countrySel exactly,
     * case included, while the follower key uses it lower-cased.
     */
    public static boolean isTeamExistsInFollowers(Context context, int teamId, String countrySel)
    {
        String notificationKey = teamId + "_" + countrySel.toLowerCase();

        if(AppSharedVars.sData.followersMap != null && AppSharedVars.sData.followersMap.size() > 0)
        {
            if(AppSharedVars.sData.followersMap.containsKey(notificationKey))
                return true;
        }
        if(teamId == AppSharedVars.sData.favouriteTeamId && countrySel.equals(AppSharedVars.sData.favouriteTeamActiveLeague))
            return true;
        return false;
    }
    /**
     * Returns the follower teams sorted by teamName, with the favourite always inserted first as a
     * new TeamEntry flagged true, even when no favourite is set (id 0). The followers map is only
     * read.
     */
    public static List<TeamEntry> getFavAndFollowerTeams(Context context)
    {
        List<TeamEntry> listOfFollowerTeams = new ArrayList<>();
        if(AppSharedVars.sData.followersMap != null && AppSharedVars.sData.followersMap.size() > 0)
        {
            Iterator it = AppSharedVars.sData.followersMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                String tempKey = (String)pair.getKey();
                TeamEntry te = (TeamEntry)  pair.getValue();
                listOfFollowerTeams.add(te);
            }
        }

        // sort list
        if(listOfFollowerTeams.size() > 0)
        {
            Collections.sort(listOfFollowerTeams, new Comparator<TeamEntry>() {
                @Override
                public int compare(TeamEntry te1, TeamEntry te2) {
                    // Ordering is case-sensitive String order, so upper-case names sort before
                    // lower-case ones.
                    return te1.teamName.compareTo(te2.teamName);
                }
            });
        }

        // add fav team
        listOfFollowerTeams.add(0, new TeamEntry(AppSharedVars.sData.favouriteTeamId, AppSharedVars.sData.favouriteTeamName, AppSharedVars.sData.favouriteTeamActiveLeague, true));

        return listOfFollowerTeams;
    }

    /**
     * Same favourite test as isTeamExistsInFollowers, with countrySel compared exactly.
     */
    public static boolean isFavouriteTeam(Context context, int selectedTeamId, String countrySel)
    {
        if(selectedTeamId == AppSharedVars.sData.favouriteTeamId && countrySel.equals(AppSharedVars.sData.favouriteTeamActiveLeague))
            return true;
        return false;
    }
    /**
     * Confirmation before changing the favourite team; the no-callback opens ChangeFavTeamActivity
     * on its league screen.
     */
    public static void showCustomPopupForChangeFavTeamConfirmation(Context context)
    {
        new CustomPopupDialog((Activity)context, CustomPopupDialog.Dialog_YES_NO,
                getStringResourceByKey(context, "note", ""),
                getStringResourceByKey(context, "change_favteam_confirm", ""),
                getStringResourceByKey(context, "yes_option", ""),
                getStringResourceByKey(context, "no_option", ""),
                new IDialogClickListener()
                {
                    @Override
                    public void onYesClick() {

                    }

                    @Override
                    public void onNoClick() {
                        Intent intent = new Intent((Activity)context, ChangeFavTeamActivity.class);
                        intent.putExtra("EXTRA_SCREEN_ID_KEY", ChangeFavTeamActivity.ScreenLeague);
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * Comma-joined team ids, favourite first, with id 0 skipped. A favourite 7 and followers 3 and
     * 9 give "7,3,9" when team 3's name sorts before team 9's.
     */
    public static String getFollowingTeamIDsByComma(Context context)
    {
        List<Integer> followerIDs = new ArrayList<>();
        List<TeamEntry> lstFoll = Utilities.getFavAndFollowerTeams(context);
        if(lstFoll != null && lstFoll.size() > 0)
        {
            for (TeamEntry te : lstFoll)
            {
                if(te != null && te.teamID != 0)
                    followerIDs.add(te.teamID);
            }
        }

        return TextUtils.join(",", followerIDs);
    }

    /**
     * Follower ids only: id 0 and the favourite's id are left out, so the same data as above gives
     * [3, 9].
     */
    public static List<Integer> getFollowingTeamIDsIntList(Context context)
    {
        List<Integer> followerIDs = new ArrayList<>();
        List<TeamEntry> lstFoll = Utilities.getFavAndFollowerTeams(context);
        if(lstFoll != null && lstFoll.size() > 0)
        {
            for (TeamEntry te : lstFoll)
            {
                if(te != null && te.teamID != 0 && te.teamID != AppSharedVars.sData.favouriteTeamId)
                    followerIDs.add(te.teamID);
            }
        }

        return followerIDs;
    }

    /**
     * Flattens notificationsMp into a list and writes into each stored entry the team id parsed
     * from its key, so "42_greece" sets TeamID 42. A key that does not split into exactly two
     * parts leaves TeamID 0, and a non-numeric first part throws to the caller. The listed entries
     * are the stored objects, so TeamID changes in sData too.
     */
    public static List<NotificationEntry> getListOfTeamNotificationsForUploading(Context context)
    {
        List<NotificationEntry> notificationEntries = new ArrayList();
        if(AppSharedVars.sData.notificationsMp != null && AppSharedVars.sData.notificationsMp.size() > 0)
        {
            Iterator it = AppSharedVars.sData.notificationsMp.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                String tempKey = (String)pair.getKey();
                NotificationEntry tempValue = (NotificationEntry)  pair.getValue();
                int teamId = 0;
                String leagueName = "";
                if(!isNullOrEmpty(tempKey)) {
                    if(tempKey.contains("_"))
                    {
                        String[] ids = tempKey.split("_");
                        if(ids != null && ids.length == 2) {
                            teamId = Integer.parseInt(ids[0]);
                            leagueName = ids[1].toUpperCase();
                        }
                    }
                }

                if(tempValue != null) {
                    tempValue.TeamID = teamId;
                    notificationEntries.add(tempValue);
                }
            }
        }

        return notificationEntries;
    }

    /**
     * Uploads the settings only for a logged-in user who has a favourite team; any failure is
     * swallowed.
     */
    public static void postUserSettingToServerAsync(Context context)
    {
        try
        {
            if (Utilities.isUserLoggedIn(context) && AppSharedVars.sData.favouriteTeamId != 0)
            {
                ServerUserSettings serverUserSettings = new ServerUserSettings();
                serverUserSettings.UserId = AppSharedVars.sData.userData.UserID;
                serverUserSettings.AccountID = AppSharedVars.sData.userData.AccountID;
                serverUserSettings.ReaderMode = false;
                serverUserSettings.SoundWithNots = AppSharedVars.sData.isNotificationSoundEnabled;
                serverUserSettings.ShowImagesOnlyOnWifi = AppSharedVars.sData.showImagesOnlyOnWifi;
                serverUserSettings.FavouriteTeamID = AppSharedVars.sData.favouriteTeamId;
                serverUserSettings.areNotificationsEnableForNews = AppSharedVars.sData.areNotificationsEnableForNews;
                serverUserSettings.areNotificationsEnableForGames = AppSharedVars.sData.areNotificationsEnableForGames;
                serverUserSettings.SelectedLanguage = AppSharedVars.sData.appActiveLanguage;
                serverUserSettings.NotificationsForSingleGames = AppSharedVars.sData.notificationsForSingleGms;

                //Follows
                serverUserSettings.lstFollowedTeams = getFollowingTeamIDsIntList(context);

                // Notification lists
                serverUserSettings.lstTeamNotifications = new ArrayList(getListOfTeamNotificationsForUploading(context));

                // Collects every stored news tag and excluded source id so their prefix can be
                // removed in the JSON below.
                List<String> listItems = new ArrayList() ;
                if(serverUserSettings.lstTeamNotifications != null && serverUserSettings.lstTeamNotifications.size() > 0) {
                    for (NotificationEntry item: serverUserSettings.lstTeamNotifications) {
                        if(item.news != null && item.news.size() > 0) {
                            for (int i = 0; i < item.news.size(); i++) {
                                listItems.add((String)item.news.get(i));
                            }
                        }

                        if(item.SourceListExclude != null && item.SourceListExclude.size() > 0) {
                            for (int i = 0; i < item.SourceListExclude.size(); i++) {
                                listItems.add((String)item.SourceListExclude.get(i));
                            }
                        }
                    }
                }

                // the server expects the source ids without the "M" prefix
                String bodyJson = Utilities.getObjectToJson(context, serverUserSettings);
                if(listItems != null && listItems.size() > 0) {
                    for (String s : listItems) {
                        // Each exact quoted id is rewritten, so "\"M3\"" becomes "\"3\""; replace
                        // removes every "M" character in the id.
                        String makerSrv = s.replace("M", "");
                        bodyJson = bodyJson.replace("\"" + s + "\"", "\"" + makerSrv + "\"");
                    }
                }

                WebApiServices.getInstance().sendPostRequest(context, "api/UserSettings", bodyJson, NetworkResponse.class, new IWebServiceCallback<NetworkResponse>()
                {
                    @Override
                    public void onResponse(NetworkResponse responseRaw) {
                        // A 200 reply carries the server's settings timestamp in quotes, and it is
                        // stored unquoted as lastUserSettingsServerDate. Other replies and errors
                        // leave the stored value as it was.
                        if (responseRaw.statusCode == 200) {
                            try {
                                String jsonStr = new String(responseRaw.data, HttpHeaderParser.parseCharset(responseRaw.headers));
                                jsonStr = jsonStr.replace("\"", "");
                                if(!isNullOrEmpty(jsonStr)) {
                                    AppSharedVars.sData.lastUserSettingsServerDate = jsonStr;
                                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                                }
                            } catch (Exception egex) {
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String errorMessage) {

                    }
                });
            }
        }
        catch (Exception ex)
        {

        }
    }

    //region ------------- SYNC USER SETTINGS ----------------

    public static void syncUserSettingFromServer(final Context context, ServerUserSettings serverUserSettings)
    {
        // Overwrites local settings with the server copy for a logged-in user, rebuilds follows,
        // the favourite team and notification entries, then saves and reinitialises static data.
        // Any exception stops the rest silently, and the assignments made before it stay in memory
        // but are not saved.
        try
        {
            if (Utilities.isUserLoggedIn(context) && serverUserSettings != null)
            {
                AppSharedVars.sData.userData.UserID = serverUserSettings.UserId;
                AppSharedVars.sData.userData.AccountID = serverUserSettings.AccountID;
                AppSharedVars.sData.isNotificationSoundEnabled = serverUserSettings.SoundWithNots;
                AppSharedVars.sData.showImagesOnlyOnWifi = serverUserSettings.ShowImagesOnlyOnWifi;
                AppSharedVars.sData.favouriteTeamId = serverUserSettings.FavouriteTeamID;
                AppSharedVars.sData.areNotificationsEnableForNews = serverUserSettings.areNotificationsEnableForNews;
                AppSharedVars.sData.areNotificationsEnableForGames = serverUserSettings.areNotificationsEnableForGames;
                AppSharedVars.sData.appActiveLanguage = serverUserSettings.SelectedLanguage;
                AppSharedVars.sData.notificationsForSingleGms = serverUserSettings.NotificationsForSingleGames;

                //Follows
                List<Integer> lstFollow = serverUserSettings.lstFollowedTeams;
                // Local follows are replaced only when the server sends at least one team; an
                // empty or missing list keeps them. Each follower key is rebuilt from the team's
                // own country id, and addFollowerTeam saves once per team.
                if(lstFollow != null && lstFollow.size() > 0) {
                    AppSharedVars.sData.followersMap.clear();
                    for (Integer item: lstFollow) {
                        int countryId = AppSharedVars.getTeamCountryIdByTeamId(item);
                        String teamName = AppSharedVars.getTeamShortNameById(item);
                        String leagueText = AppConts.getCountryIDString(context, countryId);
                        boolean isFav = isFavouriteTeam(context, item, leagueText);
                        TeamEntry tEntry = new TeamEntry(item, teamName, leagueText, isFav);
                        addFollowerTeam(context, tEntry.teamID, tEntry.leagueName, tEntry);
                    }
                }

                // FAV TEAM
                if (serverUserSettings.FavouriteTeamID != 0)
                {
                    // The favourite's name and league are looked up locally from its team id, and
                    // the active league is switched by enum constant name. valueOf throws for text
                    // that is not a constant name, and the outer catch then ends the sync.
                    int id = AppSharedVars.getTeamCountryIdByTeamId(serverUserSettings.FavouriteTeamID);
                    String name = AppSharedVars.getTeamShortNameById(serverUserSettings.FavouriteTeamID);
                    String leagueText = AppConts.getCountryIDString(context, id);

                    AppSharedVars.sData.favouriteTeamId = serverUserSettings.FavouriteTeamID;
                    AppSharedVars.sData.favouriteTeamName = name;
                    AppSharedVars.sData.favouriteTeamActiveLeague = leagueText;

                    AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.valueOf(AppSharedVars.sData.favouriteTeamActiveLeague);
                }

                //Notification lists
                List<NotificationEntry> lstSNots = serverUserSettings.lstTeamNotifications;
                if(lstSNots != null && lstSNots.size() > 0) {
                    AppSharedVars.sData.notificationsMp.clear();
                    for (NotificationEntry item: lstSNots) {
                        if (item != null)
                        {
                            String leagueName = AppConts.getCountryIDString(context, AppSharedVars.getTeamCountryIdByTeamId(item.TeamID));
                            String key = item.TeamID + "_" + leagueName.toLowerCase();

                            if(item.news != null && item.news.size() > 0){
                                for (int i = 0; i < item.news.size(); i++) {
                                    // Gson reads the numbers in these untyped lists as Double, so
                                    // 3.0 is turned back into the local "M3" form, undoing the
                                    // prefix removal done on upload.
                                    item.news.set(i, "M" + ((Double) item.news.get(i)).intValue());
                                }
                            }
                            if(item.SourceListExclude != null && item.SourceListExclude.size() > 0){
                                for (int i = 0; i < item.SourceListExclude.size(); i++) {
                                    item.SourceListExclude.set(i, "M" + ((Double) item.SourceListExclude.get(i)).intValue());
                                }
                            }

                            // Entries are re-keyed by teamId + "_" + the lower-cased league of the
                            // team's country, the same scheme the save helpers use.
                            AppSharedVars.sData.notificationsMp.put(key, item);
                        }
                    }
                }

                // Clears the first-run wizard flag before saving and rebuilding the app's static
                // data.
                AppSharedVars.sData.runWizard = false;
                UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                FootballloopApplication footballloopApplication = (FootballloopApplication)(context.getApplicationContext());
                footballloopApplication.initializeAppStaticData((FootballloopApplication) (context.getApplicationContext()));
            }
        }
        catch (Exception ex) {

        }
    }

    /**
     * Stores the server's settings timestamp when one is given. If a full settings object came
     * with it, that object is kept in sData and applied.
     */
    public static void syncUserSettings(Context context, CheckUserSettings checkUserSettings, boolean hasConnectionWithServer)
    {
        if(checkUserSettings != null) {
            if(!isNullOrEmpty(checkUserSettings.LastDateTimeServerUserSettings)) {
                AppSharedVars.sData.lastUserSettingsServerDate = checkUserSettings.LastDateTimeServerUserSettings;
            }

            if (checkUserSettings.LastServerUserSettings != null) {
                AppSharedVars.sData.serverUserSettings = checkUserSettings.LastServerUserSettings;
                syncUserSettingFromServer(context, AppSharedVars.sData.serverUserSettings);
            }
        }
    }
    //endregion ------------- SYNC USER SETTINGS ----------------


    public static void restoreToFactorySettings(final Context context)
    {
        // Resets the app to its first-run state. The user is logged out, the saved settings string
        // is emptied so getUserSavedData builds defaults, and only the ads flag is carried over.
        // The caller must be a BaseActivity. After the unified data call, success and failure
        // alike restart the app at LandingActivity in a new task.
        BaseActivity activity = ((BaseActivity) context);
        Utilities.LogoutUser(activity);

        // hasAdsEnabled is read before the wipe and written back afterwards; it is the only stored
        // setting that survives.
        boolean hasAds = AppSharedVars.sData.hasAdsEnabled;
        DataManager.setStringPreference(context, "PREFS_USER_SAVED_DATA_KEY", "");
        AppSharedVars.sData = UserSettings.getUserSavedData(context);
        AppSharedVars.sData.hasAdsEnabled = hasAds;
        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

        AppSharedVars.selectedTeamId = 0;
        AppSharedVars.LastFixtureTimeGeneral = "-";
        AppSharedVars.MatchDate_LastDateCall = "-";

        AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Greece;
        AppConts.AppActiveLeague = AppConts.FootballLoopLanguage.Greece;

        FootballloopApplication footballloopApplication = (FootballloopApplication)(context.getApplicationContext());
        footballloopApplication.initializeAppStaticData((FootballloopApplication) (context.getApplicationContext()));

        activity.showProgressDialog(getStringResourceByKey(context, "loading", ""));
        AppSharedVars.callUnifiedService((Activity) context, new IWebUnifiedServiceCallback() {
            @Override
            public void onSuccess(DataCollection dc) {
                ((BaseActivity) context).hideProgressDialog();
                Intent intent = new Intent(context, LandingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity)context).finish();
            }

            @Override
            public void onFail(String errorMessage) {
                ((BaseActivity) context).hideProgressDialog();
                Intent intent = new Intent(context, LandingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });
    }

    /**
     * Compares the stored code with 130. A stored 0 means first launch, and the what's-new text is
     * shown only if both onboarding bubbles were already recorded. Any other value than 130 counts
     * as an update and shows the text whenever whatsNew is non-empty. Both cases then store 130,
     * so the text appears at most once per code, and an equal code does nothing.
     */
    public static void checkAppForFirstLaunchOrUpdate(final Context context, String whatsNew)
    {
        try {
            int savedVersionCode = DataManager.getIntPreference(context, "PREFS_APP_VERSION_CODE_KEY", 0);

            if (savedVersionCode == 0) { // FIRST LAUNCH, SHOW MESSAGE ... if both bubbles were shown

                if (AppSharedVars.sData != null &&
                        AppSharedVars.sData.listBubbleShown != null &&
                        AppSharedVars.sData.listBubbleShown.contains("SPINNER_CH_TEAM_BUBBLE") &&
                        AppSharedVars.sData.listBubbleShown.contains("SIDE_DRAWER_BUBBLE") &&
                        !Utilities.isNullOrEmpty(whatsNew)) {
                    Utilities.showCustomInfoPopup(context, "Whats New!", whatsNew);
                }

                DataManager.setIntPreference(context, "PREFS_APP_VERSION_CODE_KEY", 130);


            } else if (savedVersionCode != 130) {
                //APP UPDATED ... SHOW MESSAGE
                if (!Utilities.isNullOrEmpty(whatsNew)) {
                    Utilities.showCustomInfoPopup(context, "Whats New!", whatsNew);
                }

                DataManager.setIntPreference(context, "PREFS_APP_VERSION_CODE_KEY", 130);
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Fetches the dates that have fixtures for the current screen and opens the custom calendar
     * with them. screenID 1 to 4 picks both the screen name sent to the server and the static list
     * on CustomCalendarDialog that receives the dates. Followed team ids, the selected team's
     * country and the current local time go into the query.
     */
    public static void getFixturesDatesAsyncAndShowCustomCalendar(final Activity activity, final BaseFragment fragment, final int screenID)
    {
        String screNam = "";
        if(screenID == 1) {
            screNam = "Fixtures_U_Team";
        }
        else if(screenID == 2) {
            screNam = "Fixtures_U_League";
        }
        else if(screenID == 3) {
            screNam = "Fixtures_U_Following";
        }
        else if(screenID == 4) {
            screNam = "Fixtures_U_GameDay";
        }
        int activeTeamId = AppSharedVars.selectedTeamId;
        int teamCountryId = AppSharedVars.getTeamCountryIdByTeamId(AppSharedVars.selectedTeamId);
        String lstTNs = Utilities.getFollowingTeamIDsByComma(activity);
        String dtNow = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

        ((BaseActivity)activity).showProgressDialog(getStringResourceByKey(activity, "loading", ""));

        WebApiServices.getInstance().sendRequest(activity, String.format("api/FixturesDates?TeamID=%d&CountryID=%d&CurrentScreen=%s&IncludeCountries=%d&FollowedTeams=%s&CurrentDT=%s", activeTeamId, teamCountryId, screNam, 3, lstTNs, dtNow), ArrayList.class, new IWebServiceCallback<ArrayList>()
        {
            @Override
            public void onResponse(ArrayList response)
            {
                ((BaseActivity)activity).hideProgressDialog();
                
                // A null or empty response opens no calendar. For a screenID outside 1 to 4 no
                // list is replaced, but the dialog still opens.
                if(response != null && response.size() > 0) {

                    if (screenID == 1)
                    {
                        CustomCalendarDialog.lstTeamGameDates = new ArrayList<>(response);
                    }
                    else if (screenID == 2)
                    {
                        CustomCalendarDialog.lstLeagueGameDates = new ArrayList<>(response);
                    }
                    else if (screenID == 3)
                    {
                        CustomCalendarDialog.lstFollowingGameDates = new ArrayList<>(response);
                    }
                    else if (screenID == 4)
                    {
                        CustomCalendarDialog.lstGameDayGameDates = new ArrayList<>(response);
                    }

                    new CustomCalendarDialog(activity, fragment).show();
                }
            }

            @Override
            public void onErrorResponse(String errorMessage)
            {
                ((BaseActivity)activity).hideProgressDialog();
            }
        });
    }

    /**
     * Counts rate-us signals per day under today's "yyyy-MM-dd" key by incrementing open sessions,
     * news clicks or video clicks. An unknown action changes no counter but still refreshes
     * dateStr. dateStr is written as "ddMMyy" for the upload string built in getLUA.
     */
    public static void setRateUsAction(Context context, int action)
    {
        try
        {
            String todayDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if(AppSharedVars.sData.rateEntriesMap == null) {
                AppSharedVars.sData.rateEntriesMap = new LinkedHashMap();
            }

            RateEntry rateEntry = null;
            if(AppSharedVars.sData.rateEntriesMap.containsKey(todayDateStr) && AppSharedVars.sData.rateEntriesMap.get(todayDateStr) != null) {
                rateEntry = AppSharedVars.sData.rateEntriesMap.get(todayDateStr);
            }
            else {
                rateEntry = new RateEntry();
            }

            if(action == AppConsts.RateUsOpenAppSessionEvent) {
                rateEntry.openAppSessions++;
            }
            else if(action == AppConsts.RateUsNewsClickedEvent) {
                rateEntry.newsClicked++;
            }
            else if(action == AppConsts.RateUsVideosClickedEvent) {
                rateEntry.videosClicked++;
            }

            rateEntry.dateStr = new SimpleDateFormat("ddMMyy").format(new Date());
            AppSharedVars.sData.rateEntriesMap.put(todayDateStr, rateEntry);

            // keep only the most recent days
            if(AppSharedVars.sData.rateEntriesMap.size() > 10)
            {
                // Drops the first key in iteration order. In the LinkedHashMap created here that
                // is the earliest inserted day, because putting today again does not move its key.
                // Each call removes at most one day.
                String tempKey = AppSharedVars.sData.rateEntriesMap.entrySet().iterator().next().getKey();
                AppSharedVars.sData.rateEntriesMap.remove(tempKey);
            }

            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
        }
        catch (Exception b){}
    }
    /**
     * Returns the stored rate-us counters once each time CheckForRateUsQuestion is set, then
     * clears the flag. Days come newest first, each as dateStr,sessions,news,videos, with the days
     * joined by commas: two days read "d2,4,1,0,d1,2,3,1" where d1 and d2 are their dateStr
     * values. Returns "" when the flag is off or no days exist.
     */
    public static String getLUA(Context context)
    {
        String returnValue = "";

        if(AppSharedVars.CheckForRateUsQuestion) {
            try
            {
                List<RateEntry> copyList = null;
                if(AppSharedVars.sData.rateEntriesMap != null && AppSharedVars.sData.rateEntriesMap.size() > 0) {
                    copyList = new ArrayList<RateEntry>(AppSharedVars.sData.rateEntriesMap.values());
                }

                if(copyList != null && copyList.size() > 0) {
                    Collections.reverse(copyList);
                    int index = 0;
                    for (RateEntry item : copyList) {
                        if(item != null) {
                            returnValue += item.dateStr + "," + item.openAppSessions + "," + item.newsClicked + "," + item.videosClicked;

                            if(index != copyList.size() - 1) {
                                returnValue += ",";
                            }

                            index++;
                        }
                    }
                }

                AppSharedVars.CheckForRateUsQuestion = false;
            }
            catch (Exception a) {}
        }

        return returnValue;
    }

    /**
     * Arms the rate-us question only while ShowRateUsPopupDialog is set.
     */
    public static void actionEventClicked(Context context, String category)
    {
        if (AppSharedVars.ShowRateUsPopupDialog)
        {
            AppSharedVars.RateUsMeetAnAction = true;
        }
    }

    /**
     * Shows the question only when it is allowed and an action has been recorded. Both flags are
     * cleared first, so the question appears once until they are set again.
     */
    public static void showQuestionForRateUsDialog(final Context context)
    {
        try
        {
            if (AppSharedVars.ShowRateUsPopupDialog && AppSharedVars.RateUsMeetAnAction)
            {
                AppSharedVars.ShowRateUsPopupDialog = false;
                AppSharedVars.RateUsMeetAnAction = false;

                new CustomRateDialog((Activity)context, CustomRateDialog.Dialog_YES_NO,CustomRateDialog.RateDialogTypeQuestion,
                        Utilities.getStringResourceByKey(context, "rateus_question_header", ""),
                        Utilities.getStringResourceByKey(context, "rateus_question_msg", ""),
                        Utilities.getStringResourceByKey(context, "rateus_question_yesbtn", ""),
                        Utilities.getStringResourceByKey(context, "rateus_question_nobtn", ""),
                        new IDialogRateClickListener()
                        {
                            @Override
                            public void onYesClick()                // FEEDBACK / CONTACT US
                            {
                                showFeedbackForRateUsDialog(context);
                            }

                            @Override
                            public void onNoClick()                // RATE US ON PLAYSTORE
                            {
                                showPlayStoreForRateUsDialog(context);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                    }).show();
            }
        }
        catch (Exception b){}
    }
    /**
     * Store prompt with three buttons. The yes-callback records "NO" as the last decision; the
     * no-callback opens the store through rateUs and also records "NO"; cancel stores today's
     * "yyyy-MM-dd" date as the last decision instead. Each button logs its own ReviewPopup event.
     */
    public static void showPlayStoreForRateUsDialog(final Context context)
    {
        new CustomRateDialog((Activity)context, CustomRateDialog.Dialog_YES_NO_CANCEL,CustomRateDialog.RateDialogTypeStore,
                Utilities.getStringResourceByKey(context, "rateus_store_header", ""),
                Utilities.getStringResourceByKey(context, "rateus_store_msg", ""),
                Utilities.getStringResourceByKey(context, "rateus_store_okbtn", ""),
                Utilities.getStringResourceByKey(context, "rateus_store_nobtn", ""),
                Utilities.getStringResourceByKey(context, "rateus_store_remindbtn", ""),
                new IDialogRateClickListener()
                {
                    @Override
                    public void onYesClick() {
                        AppSharedVars.sData.LAU_LastUserDecision = "NO";
                        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

                        Utilities.sendActionToGoogleAnalytics((Activity) context, "ReviewPopup", "RateUsNo", "");
                    }

                    @Override
                    public void onNoClick() {
                        Utilities.rateUs(context);

                        AppSharedVars.sData.LAU_LastUserDecision = "NO";
                        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

                        Utilities.sendActionToGoogleAnalytics((Activity) context, "ReviewPopup", "RateUsYes", "");
                    }

                    @Override
                    public void onCancelClick() {
                        AppSharedVars.sData.LAU_LastUserDecision = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

                        Utilities.sendActionToGoogleAnalytics((Activity) context, "ReviewPopup", "RateUsRemindMe", "");
                    }
                }).show();
    }

    /**
     * Feedback prompt: the no-callback opens a mail draft through contactUs2. Both buttons record
     * "NO" as the last decision and log a ReviewPopup event.
     */
    public static void showFeedbackForRateUsDialog(final Context context)
    {
        new CustomRateDialog((Activity)context, CustomRateDialog.Dialog_YES_NO,CustomRateDialog.RateDialogTypeFeedback,
                Utilities.getStringResourceByKey(context, "rateus_feedback_header", ""),
                Utilities.getStringResourceByKey(context, "rateus_feedback_msg", ""),
                Utilities.getStringResourceByKey(context, "rateus_feedback_okbtn", ""),
                Utilities.getStringResourceByKey(context, "rateus_feedback_nobtn", ""),
                new IDialogRateClickListener()
                {
                    @Override
                    public void onYesClick() {
                        AppSharedVars.sData.LAU_LastUserDecision = "NO";
                        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

                        Utilities.sendActionToGoogleAnalytics((Activity) context, "ReviewPopup", "FeedbackNo", "");
                    }

                    @Override
                    public void onNoClick() {
                        Utilities.contactUs2(context);

                        AppSharedVars.sData.LAU_LastUserDecision = "NO";
                        UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

                        Utilities.sendActionToGoogleAnalytics((Activity) context, "ReviewPopup", "FeedbackYes", "");
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).show();
    }

    /**
     * Shows at most one scheduled popup per call for a screen. Candidates come from
     * popupBoxesMap[screenID] in order and must target code 130 and this screen, must not be shown
     * before (neither flagged in sData nor listed in the separately stored shown-popup map), and
     * their window must include today.
     */
    public static void checkAndShowPopupBoxForScreenId(Context context, int screenID)
    {
        try
        {
            if(AppSharedVars.sData.popupBoxesMap == null) {
                AppSharedVars.sData.popupBoxesMap = new LinkedHashMap();
            }

            List<PopupBoxEntry> lstPops = null;
            if(AppSharedVars.sData.popupBoxesMap.containsKey(screenID) && AppSharedVars.sData.popupBoxesMap.get(screenID) != null) {
                lstPops = AppSharedVars.sData.popupBoxesMap.get(screenID);
            }
            else {
                lstPops = new ArrayList<>();
            }

            int indexer = 0;
            PopupBoxEntry popOne = null;

            SavedShownPopups savedShownPopups = UserSettings.getShownPopups(context);
            if(savedShownPopups == null)
            {
                savedShownPopups = new SavedShownPopups();
                savedShownPopups.shownPopupsMap = new LinkedHashMap();
            }

            if(lstPops != null && lstPops.size() > 0)
            {
                int position = 0;
                for (PopupBoxEntry pop : lstPops) {
                    if(pop != null && pop.AppVersion == 130 && pop.ScreenID == screenID && !pop.IsAlreadyShown) {
                        if(!savedShownPopups.shownPopupsMap.containsKey(pop.PopupID))
                        {
                            String cData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            String FROMD = pop.FromDate;
                            String TOD = pop.ToDate;

                            if (!isNullOrEmpty(cData) && !isNullOrEmpty(FROMD) && !isNullOrEmpty(TOD)) {
                                int compateValTO = cData.compareTo(TOD);
                                int compateValFROM = cData.compareTo(FROMD);

                                // The dates are "yyyy-MM-dd" strings, so string order matches date
                                // order. The window includes both ends: today strictly between
                                // FromDate and ToDate, or equal to either, qualifies.
                                if ((compateValFROM > 0 && compateValTO < 0) || compateValFROM == 0 || compateValTO == 0) {
                                    popOne = pop;
                                    indexer = position;
                                    break;
                                }
                            }
                        }
                    }
                    position++;
                }
            }

            if(popOne != null) {

                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.DATE, 1);
                String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

                String cDataTod = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // Spacing rule: the chosen popup's ToDate becomes today, and any later unshown
                // popup whose FromDate is before tomorrow is moved to start tomorrow. The next one
                // can therefore appear the following day at the earliest. These edits are saved
                // here only if the dialog is shown.
                for (int i = indexer; i < lstPops.size(); i++) {
                   PopupBoxEntry item = lstPops.get(i);
                    if(item != null) {
                        if (i == indexer)
                            item.ToDate = cDataTod;
                        else if (tomorrow.compareTo(item.FromDate) > 0 && !item.IsAlreadyShown)
                            item.FromDate = tomorrow;
                    }
                }


                String headerKey = getStringResourceByKey(context, popOne.HeaderKey, "");
                String messsageKey = getStringResourceByKey(context, popOne.MessageKey, "");
                String yesMessageKey = getStringResourceByKey(context, popOne.YesMsgKey, "");
                String noMessageKey = getStringResourceByKey(context, popOne.NoMsgKey, "");
                String imageUrl = popOne.ImageUrl;
                String linkUrl = popOne.LinkUrl;

                int popupType = popOne.PopupType;
                boolean showDialog = true;
                int dlgType = 1;

                // Each type needs its own texts, and a missing one cancels the dialog. Types
                // outside 1 to 4 keep dlgType 1 and skip the checks.
                switch (popupType) {
                    case 1:
                        if(isNullOrEmpty(messsageKey) || isNullOrEmpty(yesMessageKey)) // header | message | yes button
                            showDialog = false;
                        dlgType = 1;
                    break;
                    case 2:
                        if(isNullOrEmpty(imageUrl) || isNullOrEmpty(yesMessageKey)) // header | image | yes button
                            showDialog = false;
                        dlgType = 2;
                        break;
                    case 3:
                        if(isNullOrEmpty(messsageKey) || isNullOrEmpty(yesMessageKey) || isNullOrEmpty(noMessageKey)) // header | message | yes button  | nomessage button
                            showDialog = false;
                        dlgType = 3;
                        break;
                    case 4:
                        if(isNullOrEmpty(imageUrl) || isNullOrEmpty(yesMessageKey) || isNullOrEmpty(noMessageKey)) // header | image | yes button | no button
                            showDialog = false;
                        dlgType = 4;
                        break;
                }

                if(showDialog) {
                    showGenericPopupDialog(context, dlgType, headerKey, messsageKey, yesMessageKey, noMessageKey, imageUrl, linkUrl);
                    // Marked shown in both places, so neither the list filter nor the shown-popup
                    // map offers it again.
                    popOne.IsAlreadyShown = true;

                    savedShownPopups.shownPopupsMap.put(popOne.PopupID, "");
                    UserSettings.setShownPopups(context, savedShownPopups);

                    UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                }
            }
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Generic dialog whose yes button opens linkUrl when one is given; the other buttons do
     * nothing.
     */
    public static void showGenericPopupDialog(final Context context, int dialogType, String header, String messsage, String yesText, String noText, String imageUrl, final String linkUrl)
    {
        new CustomGenericDialog((Activity)context,
                dialogType,
                header,
                messsage,
                yesText,
                noText,
                imageUrl,
                new IDialogYNCClickListener()
                {
                    @Override
                    public void onYesClick() {
                        if(Utilities.isNullOrEmpty(linkUrl))
                            return;
                        Utilities.openGoogleChromeTabsOrBrowser((Activity)context, linkUrl);
                    }
                    @Override
                    public void onCancelClick() {
                    }
                    @Override
                    public void onNoClick() {

                    }
                }).show();
    }

    /**
     * The yes button's action depends on the RemoveInactive tag. The "Lang" /
     * "ChangeLangPopUpChangeFavLeague" branch resets the language to Greece, saves it and sets
     * SHOWN_REMOVELEAGUES to "NO", then either recreates the activity ("Lang") or restores factory
     * settings. "ChangeFavLeague" sets the same preference and restores factory settings.
     */
    public static void showRemoveInactivePopupDialog(final Context context, int dialogType, String header, String messsage, String yesText, String noText, String imageUrl, final String linkUrl, final String RemoveInactive)
    {
        new CustomGenericDialog((Activity)context,
                dialogType,
                header,
                messsage,
                yesText,
                noText,
                imageUrl,
                new IDialogYNCClickListener()
                {
                    @Override
                    public void onYesClick() {

                        if (RemoveInactive == "Lang" || RemoveInactive == "ChangeLangPopUpChangeFavLeague" )
                        {
                            AppConts.AppActiveLanguage = AppConts.FootballLoopLanguage.Greece;
                            AppSharedVars.sData.appActiveLanguage = AppConts.AppActiveLanguage.toString();
                            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
                            DataManager.setStringPreference(context, "SHOWN_REMOVELEAGUES", "NO");

                            if (RemoveInactive == "Lang")
                            {
                                // Restart activity
                                ((Activity) context).recreate();
                            }
                            else
                            {
                                restoreToFactorySettings(context);
                            }
                        }
                        else if (RemoveInactive == "ChangeFavLeague")
                        {
                            DataManager.setStringPreference(context, "SHOWN_REMOVELEAGUES", "NO");
                            restoreToFactorySettings(context);
                        }
                    }
                    @Override
                    public void onCancelClick() {
                    }
                    @Override
                    public void onNoClick() {

                    }
                }).show();
    }

    /**
     * Fills screen 1 with three sample popups of types 1, 2 and 3, replacing any list stored for
     * that screen. Nothing is saved here.
     */
    public static void addTestGenericPopups(Context context)
    {
        List<PopupBoxEntry> lstPopBoxes = new ArrayList<>();

        PopupBoxEntry pTypeOne = new PopupBoxEntry();
        pTypeOne.ScreenID = 1;
        pTypeOne.AppVersion = 89;
        pTypeOne.PopupType = 1;
        pTypeOne.HeaderKey = "log_out";
        pTypeOne.MessageKey = "logout_confirmation";
        pTypeOne.YesMsgKey = "yes_option";
        pTypeOne.NoMsgKey = "no_option";
        pTypeOne.LinkUrl = "http://www.google.com";
        pTypeOne.ImageUrl = "https://www.radiosite.example/wp-content/uploads/2017/12/sample.jpg";
        pTypeOne.FromDate = "2017-12-20";
        pTypeOne.ToDate = "2017-12-31";
        pTypeOne.IsAlreadyShown = false;

        PopupBoxEntry pTypeTwo = new PopupBoxEntry();
        pTypeTwo.ScreenID = 1;
        pTypeTwo.AppVersion = 89;
        pTypeTwo.PopupType = 2;
        pTypeTwo.HeaderKey = "log_out";
        pTypeTwo.MessageKey = "logout_confirmation";
        pTypeTwo.YesMsgKey = "yes_option";
        pTypeTwo.NoMsgKey = "no_option";
        pTypeTwo.LinkUrl = "http://www.google.com";
        pTypeTwo.ImageUrl = "https://www.radiosite.example/wp-content/uploads/2017/12/sample.jpg";
        pTypeTwo.FromDate = "2017-12-29";
        pTypeTwo.ToDate = "2018-01-01";
        pTypeTwo.IsAlreadyShown = false;

        PopupBoxEntry pTypeThree = new PopupBoxEntry();
        pTypeThree.ScreenID = 1;
        pTypeThree.AppVersion = 89;
        pTypeThree.PopupType = 3;
        pTypeThree.HeaderKey = "log_out";
        pTypeThree.MessageKey = "logout_confirmation";
        pTypeThree.YesMsgKey = "yes_option";
        pTypeThree.NoMsgKey = "no_option";
        pTypeThree.LinkUrl = "http://www.google.com";
        pTypeThree.ImageUrl = "https://www.radiosite.example/wp-content/uploads/2017/12/sample.jpg";
        pTypeThree.FromDate = "2017-12-12";
        pTypeThree.ToDate = "2018-01-31";
        pTypeThree.IsAlreadyShown = false;

        lstPopBoxes.add(pTypeOne);
        lstPopBoxes.add(pTypeTwo);
        lstPopBoxes.add(pTypeThree);

        AppSharedVars.sData.popupBoxesMap.put(1, lstPopBoxes);
    }

    /**
     * Prunes every screen's popup list in place. An entry is kept only while it is unshown and its
     * ToDate is today or later by string order; null entries are kept. The map is saved
     * afterwards.
     */
    public static void clearGenericExpiredShownPopupBoxes(Context context)
    {
        try
        {
            if(AppSharedVars.sData.popupBoxesMap == null || AppSharedVars.sData.popupBoxesMap.size() <= 0) {
                return;
            }

            String cData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Iterator it = AppSharedVars.sData.popupBoxesMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                Integer screenID = (Integer) pair.getKey();
                List<PopupBoxEntry> popupBoxEntries = (List<PopupBoxEntry>) pair.getValue();

                if(popupBoxEntries != null && popupBoxEntries.size() > 0) {
                    ListIterator<PopupBoxEntry> iterator = popupBoxEntries.listIterator();
                    while (iterator.hasNext()){
                        PopupBoxEntry popupBoxEntry = iterator.next();

                        if(popupBoxEntry != null) {
                            int compateValTO = cData.compareTo(popupBoxEntry.ToDate);
                            if (!popupBoxEntry.IsAlreadyShown && compateValTO <= 0)
                                continue;

                            iterator.remove();
                        }
                    }
                }
            }
            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Clears cached fixtures, news and server timestamp markers, resets the follow and fixture
     * markers to "-", and saves. With forceReload, a unified data call runs behind a progress
     * dialog, which needs a BaseActivity as context.
     */
    public static void clearCachedDataAndReload(Context context, boolean forceReload)
    {
        try
        {
            AppSharedVars.sData.lastServerDateTimeMp.clear();
            AppSharedVars.sData.LastFollowingTeamData = "-";
            AppSharedVars.sData.lstFixtures.clear();
            AppSharedVars.sData.lstAllNewsMp.clear();
            AppSharedVars.sData.teamNewsMp.clear();
            AppSharedVars.sData.LastAllTeamNewsID = 0;
            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

            AppSharedVars.LastFixtureTimeGeneral = "-";
            AppSharedVars.MatchDate_LastDateCall = "-";

            if(forceReload) {
                ((BaseActivity) context).showProgressDialog(getStringResourceByKey(context, "loading", ""));
                AppSharedVars.callUnifiedService((Activity) context, new IWebUnifiedServiceCallback() {
                    @Override
                    public void onSuccess(DataCollection dc) {
                        ((BaseActivity) context).hideProgressDialog();
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        ((BaseActivity) context).hideProgressDialog();
                    }
                });
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Returns the sponsor logo for the selected team's country: the large logo for the drawer
     * placement and the small one for the news lists. Any other placement, or a country without a
     * sponsor, gives "".
     */
    public static String getSponsorImageUrl(Context context, int placement)
    {
        String sponsorUrl = "";
        try
        {
            int countryId = AppSharedVars.getTeamCountryIdByTeamId(AppSharedVars.selectedTeamId);
            SponsorEntry sponsorEntry = null;
            if(AppSharedVars.sponsorsMap != null && AppSharedVars.sponsorsMap.size() > 0 && AppSharedVars.sponsorsMap.containsKey(countryId)) {
                sponsorEntry = AppSharedVars.sponsorsMap.get(countryId);
            }

            if(sponsorEntry != null)
            {
                switch (placement)
                {
                    case AppConsts.Sponsor_Drawer: sponsorUrl = sponsorEntry.LargeLogoUrl; break;
                    case AppConsts.Sponsor_News_NewsAll_Trending: sponsorUrl = sponsorEntry.SmallLogoUrl; break;
                }
            }
        }
        catch (Exception ee)
        {

        }

        return sponsorUrl;
    }

    /**
     * Splits enabled countries that have entries into three groups: the favourite team's league,
     * followed leagues, and the rest. It returns the group named by filterBy, and an unrecognised
     * filter gets the rest. The favourite match compares the country's league text with
     * favouriteTeamActiveLeague.
     */
    public static List<Integer> getLeaguesFilterBy(Context context, int filterBy)
    {
        List<Integer> resultFavIDs = new ArrayList();
        List<Integer> resultFollowIDs = new ArrayList();
        List<Integer> resultOtherIDs = new ArrayList();
        if(AppSharedVars.countriesMap != null && AppSharedVars.countriesMap.size() > 0) {
            Iterator it = AppSharedVars.countriesMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                Integer tempIntKey = (Integer)pair.getKey();
                int tempKey = tempIntKey;
                List<String> tempValue = (List<String>)pair.getValue();
                if(tempValue != null && tempValue.size() > 0) {
                    if(!AppConts.isCountryEnabledInUnifiedApp(context, tempKey)) {
                        continue;
                    }

                    String leagueName = AppConts.getCountryIDString(context, tempKey);
                    if(leagueName.equals(AppSharedVars.sData.favouriteTeamActiveLeague)) {
                        resultFavIDs.add(tempIntKey);
                    } else {
                        if (AppSharedVars.sData.followingLeaguesMap.containsKey(tempIntKey)) {
                            resultFollowIDs.add(tempIntKey);
                        } else {
                            resultOtherIDs.add(tempIntKey);
                        }
                    }
                }
            }
        }

        if(filterBy == AppConsts.Leagues_Favourite) {
            return resultFavIDs;
        }
        else if(filterBy == AppConsts.Leagues_Followings) {
            return resultFollowIDs;
        }
        else {
            return resultOtherIDs;
        }
    }

    /**
     * Leagues_CanReadArticles returns the AppConts list as it is. Any other filter returns enabled
     * countries with entries that are not in that list; if the list is empty, that group is empty
     * too.
     */
    public static List<Integer> getLeaguesCanOrCannotReadArticles(Context context, int filterBy)
    {
        List<Integer> leagueIds = AppConts.getLeaguesWhichCanReadArticles(context);
        List<Integer> resultOtherIDs = new ArrayList();
        if(AppSharedVars.countriesMap != null && AppSharedVars.countriesMap.size() > 0 && leagueIds != null && leagueIds.size() > 0) {
            Iterator it = AppSharedVars.countriesMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                Integer tempIntKey = (Integer)pair.getKey();
                int tempKey = tempIntKey;
                List<String> tempValue = (List<String>)pair.getValue();
                if(tempValue != null && tempValue.size() > 0) {
                    if(!AppConts.isCountryEnabledInUnifiedApp(context, tempKey)) {
                        continue;
                    }

                    if (!leagueIds.contains(tempIntKey))
                        resultOtherIDs.add(tempIntKey);
                }
            }
        }

        if(filterBy == AppConsts.Leagues_CanReadArticles) {
            return leagueIds;
        }
        else {
            return resultOtherIDs;
        }
    }

    /**
     * Derives a device id from build fields, the serial, ANDROID_ID and the telephony device id,
     * each falling back to "" on failure, and hashes it with MD5 into 32 upper-case hex digits. If
     * MD5 fails, a UUID built from two hash codes is used instead; if even building the combined
     * string fails, "UNIQUE_ID_NOT_FOUND" is returned.
     */
    public static String getPseudoUniqueID(Context ctx)
    {
        String m_szUniqueID = "";
        String m_szBuildInfo = "";
        String m_szDevIDShort;
        try {
            // "95" followed by one digit per build field, that field's length mod 10: a
            // 6-character BRAND adds "6".
            m_szDevIDShort = "95" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;

            m_szBuildInfo = Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        } catch (Exception e) {
            m_szDevIDShort = "";
        }
        String serialNumber = "";
        try {
            // Build.SERIAL is read by reflection, and any failure leaves it empty.
            serialNumber = android.os.Build.class.getField(
                    "SERIAL").get(null).toString();
        } catch (Exception e) {
        }
        String m_szAndroidID = "";
        try {
            m_szAndroidID = Settings.Secure.getString(ctx.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        String m_szImei;
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyMgr != null)
                m_szImei = TelephonyMgr.getDeviceId();
            else
                m_szImei = "";
        } catch (Exception e) {
            m_szImei = "";
        }
        String m_szLongID;
        try {
            m_szLongID = m_szDevIDShort + m_szBuildInfo + serialNumber + m_szAndroidID + m_szImei;
            // compute md5
            try {
                MessageDigest m = MessageDigest.getInstance("MD5");

                m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
                // get md5 bytes
                byte p_md5Data[] = m.digest();
                // create a hex string
                for (int i = 0; i < p_md5Data.length; i++) {
                    // 0xFF masks the signed byte to the range 0 to 255, so the byte -1 becomes 255
                    // and prints as "ff"; the value 10 prints as "0a" and later becomes "0A".
                    int b = (0xFF & p_md5Data[i]);
                    // if it is a single digit, make sure it have 0 in front (proper
                    // padding)
                    if (b <= 0xF)
                        m_szUniqueID += "0";
                    // add number to string
                    m_szUniqueID += Integer.toHexString(b);
                }
                // hex string to uppercase
                m_szLongID = m_szUniqueID.toUpperCase();
            } catch (Exception e) {
                m_szLongID = new UUID(m_szLongID.hashCode(), serialNumber.hashCode()).toString();
            }
        } catch (Exception ee) {
            m_szLongID = "UNIQUE_ID_NOT_FOUND";
        }
        return m_szLongID;
    }

    /**
     * Text that starts with "^" and has at least two characters is a localization key: "^title"
     * returns the text for "title", or "" if there is none. Other text is returned as it is, a
     * lone "^" stays "^", and null gives "".
     */
    public static String getStringStartsWithArrowUp(Context context, String text)
    {
        String returnValue = "";

        if(text != null && text.startsWith("^") && text.length() >= 2) {
            String keyValue = text.substring(1);
            keyValue = Utilities.getStringResourceByKey(context, keyValue, "");
            text = keyValue;
        }

        returnValue = !isNullOrEmpty(text) ? text : returnValue;

        return returnValue;
    }

    /**
     * GDPR consent dialog: agreeing records "GDPR_POPUP" as shown before passing the tap to
     * dClickListener; declining only forwards the tap. A null listener is allowed.
     */
    public static void showGDPRDialog(final Activity activity, final IDialogClickListener dClickListener)
    {
        new CustomGDPRDialog(activity, CustomGDPRDialog.Dialog_YES_NO,
                getStringResourceByKey(activity, "gdpr", ""),
                getStringResourceByKey(activity, "gdpr_content", ""),
                getStringResourceByKey(activity, "not_agree", ""),
                getStringResourceByKey(activity, "agree", ""),
                new IDialogClickListener()
                {
                    @Override
                    public void onYesClick() {
                        Utilities.setPopupShown(activity, "GDPR_POPUP");

                        if(dClickListener != null)
                            dClickListener.onYesClick();
                    }

                    @Override
                    public void onNoClick() {
                        if(dClickListener != null)
                            dClickListener.onNoClick();
                    }
                }).show();
    }

    /**
     * Returns a blank AdEntry instead of null when no data collection has been loaded.
     */
    public static AdEntry getAdEntry()
    {
        if(AppSharedVars.datacollection == null)
            return new AdEntry("", "","","","");

        return AppSharedVars.datacollection.adEntry;
    }

    /**
     * True when the favourite team's country id is anything other than 1 or 2.
     */
    public static Boolean IsFavTeamNotSupported()
    {
        Boolean changed = false;
        int countryId = AppSharedVars.getTeamCountryIdByTeamId(AppSharedVars.sData.favouriteTeamId);
        if (!(countryId == 1 || countryId == 2))
            changed = true;

        return changed;
    }

    /**
     * Removes followed leagues, league filters and followed teams outside the supported set, and
     * saves only if something changed. Keys are gathered first and removed afterwards, because
     * removing while iterating a keySet throws ConcurrentModificationException.
     */
    public static Boolean RemoveFollowingTeamsAndLeaguesNotSupported(Context context)
    {
        Boolean changed = false;

        // only leagues 1 and 2 are supported
        List<Integer> lstLeaguesToRemove = new ArrayList<>();
        for (Integer leagueId : AppSharedVars.sData.followingLeaguesMap.keySet()) {
            if (leagueId != 1 && leagueId != 2)
                lstLeaguesToRemove.add(leagueId);
        }
        if (lstLeaguesToRemove.size() > 0)
            changed = true;
        for (int i = 0; i < lstLeaguesToRemove.size(); i++) {
            AppSharedVars.sData.followingLeaguesMap.remove(lstLeaguesToRemove.get(i));
        }

        lstLeaguesToRemove.clear();
        for (Integer leagueId : AppSharedVars.sData.leaguesFilterMap.keySet()) {
            if (leagueId != 1 && leagueId != 2)
                lstLeaguesToRemove.add(leagueId);
        }
        if (lstLeaguesToRemove.size() > 0)
            changed = true;
        for (int i = 0; i < lstLeaguesToRemove.size(); i++) {
            AppSharedVars.sData.leaguesFilterMap.remove(lstLeaguesToRemove.get(i));
        }

        List<String> lstTeamsToRemove = new ArrayList<>();
        for (String key : AppSharedVars.sData.followersMap.keySet()) {
            TeamEntry teamEntry = AppSharedVars.sData.followersMap.get(key);
            // A followed team is kept only when its leagueName is exactly "Cyprus" or "Greece".
            if (!teamEntry.leagueName.equals("Cyprus") && !teamEntry.leagueName.equals("Greece"))
                lstTeamsToRemove.add(key);
        }
        if (lstTeamsToRemove.size() > 0)
            changed = true;
        for (int i = 0; i < lstTeamsToRemove.size(); i++) {
            AppSharedVars.sData.followersMap.remove(lstTeamsToRemove.get(i));
        }

        if (changed)
            UserSettings.storeAndRetrieveUserSavedData(context, AppSharedVars.sData);

        return changed;
    }

    /**
     * Picks the icon for a personalised notification type. Match start/finish and half time keep
     * the whistle default, and unknown types give 0.
     */
    public static int getPerNotificationsImageID(Context context, int type)
    {
        int resId = R.drawable.icon_pernote_notificationrefwhistle;
        switch (type)
        {
            case PublicEnums.PersonalisedNotificationType.Comment:
                resId = R.drawable.icon_pernote_socialcommentempty;
                break;
            case PublicEnums.PersonalisedNotificationType.Like:
                resId = R.drawable.icon_pernote_socialthumbupempty;
                break;
            case PublicEnums.PersonalisedNotificationType.Dislike:
                resId = R.drawable.icon_pernote_socialthumbdownempty;
                break;
            case PublicEnums.PersonalisedNotificationType.NewArticle:
                resId = R.drawable.icon_pernote_notificationarticle;
                break;
            case PublicEnums.PersonalisedNotificationType.Goal:
                resId = R.drawable.icon_pernote_gameball;
                break;
            case PublicEnums.PersonalisedNotificationType.Red:
                resId = R.drawable.icon_pernote_gameredcard;
                break;
            case PublicEnums.PersonalisedNotificationType.MatchStartFinish:
            case PublicEnums.PersonalisedNotificationType.HalfTime:
                break;
            case PublicEnums.PersonalisedNotificationType.CommunityWriter:
                resId = R.drawable.icon_pernote_notificationewarticle;
                break;
            case PublicEnums.PersonalisedNotificationType.Lineups:
                resId = R.drawable.icon_pernote_notificationslineups;
                break;
            case PublicEnums.PersonalisedNotificationType.Highlights:
                resId = R.drawable.icon_pernote_commoncamera;
                break;
            default:
                resId = 0;
                break;
        }
        return resId;
    }

};
