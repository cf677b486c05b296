/*
 * Receives push data messages, decides from user settings and tags whether to show each one, then
 * posts a system notification that opens the splash screen and logs analytics events.
 * onMessageReceived copies the data map into a NotifEntry and applies the global switch, the news
 * or livescore switch and the per-team switches. It then drops messages whose game tag matches a
 * GameNo tag in the user's own tag list, and finally requires a case-insensitive match between a
 * user tag and a message tag. sendNotification serialises the entry into the launch intent, picks
 * a sound, builds the notification through prepareNotificationStyle and then hands the entry to
 * the analytics methods. The ctx field is set at the start of onMessageReceived and read later by
 * sendNotification and getCustomNotificationSound, so they must run after it. The static count and
 * previousMessage are shared by every instance in the process.
 */
package com.telvano.footballloopgreece.Handlers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telvano.footballloopgreece.Activities.MainActivity;
import com.telvano.footballloopgreece.Activities.SplashActivity;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Application.FootballloopApplication;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.UserSettings;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.NotifEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.Services.RegistrationIntentService;
import com.telvano.footballloopgreece.Services.MyInstanceIDService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NotificationHandler extends MyInstanceIDService { // so that the one registered service also gets onNewToken

    /**
     * The builder and the channel created on API 26 and later both use this id; a different id
     * gives a new channel, while the old one keeps its own user settings.
     */
    public static final String NOTIFICATION_CHANNEL_ID1 = "notification_channel_id_01";
    public static final String NOTIFICATION_CHANNEL_NAME1 = "General Notifications";
    public static final int NOTIFICATION_ID = 1;
    public static final String NotificationEntry_KEY = "NotificationEntry";
    /**
     * These style codes are compared with notificationStyle in prepareNotificationStyle, and only
     * the default code leads to a built notification.
     */
    public static final int Notification_Style_Default = 0;
    public static final int Notification_Style_Rich_LargeImage1 = 1;
    public static final int Notification_Style_Rich_Actions1 = 2;


    // Change the notification Style (style/design) here!.
    public static final int notificationStyle = Notification_Style_Default;

    /**
     * Incremented before each post and shown as the notification number, so it counts posts since
     * the process started; nothing in this class resets it.
     */
    public static int count = 0;
    /**
     * Holds only the last posted body. It is static, so it spans service instances in one process
     * but starts empty again after a process restart.
     */
    public static String previousMessage = "";
    private NotificationManager mNotificationManager;
    Context ctx;
    NotificationCompat.Builder builder;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // If the message carries a notification payload, this entry keeps its default fields and
        // the local strings stay empty, so the final step posts nothing.
        NotifEntry notifEntry = new NotifEntry();
        String messageBody = "", messageUrl = "", messageTeamID = "", messageTagsList = "", messageArticleID = "";
        String messageForumThreadID = "", messageSound = "", messageType = "", messageAdCode = "";
        // All settings lookups, tag building and the posted notification below use this context:
        // the service's own, which also exists when a push starts the process.
        ctx = this;
        if(UserSettings.isNotificationsOFF(ctx))
            return;

        if (message.getNotification() != null) {
            // Notification payloads are ignored; only data messages are handled.
        } else {
            // Absent keys give null from the map, so every later check on these strings has to
            // allow for null as well as empty.
            Map<String, String> data = message.getData();
            messageBody = data.get("message");
            messageUrl = data.get("url");
            messageTeamID = data.get("TeamID");
            messageArticleID = data.get("ArticleID");
            messageTagsList = data.get("tags");
            messageForumThreadID = data.get("ForumEntry");
            messageSound = data.get("sound");
            messageType = data.get("Type");
            messageAdCode = data.get("AdCode");
            notifEntry.messageText = messageBody;
            notifEntry.messageUrl = messageUrl;
            notifEntry.messageTeamID = messageTeamID;
            notifEntry.messageArticleID = messageArticleID;
            notifEntry.messageTagsList = messageTagsList;
            notifEntry.messageForumThreadID = messageForumThreadID;
            notifEntry.messageSound = messageSound;
            notifEntry.messageType = messageType;
            notifEntry.messageAdCode = messageAdCode;

        }

        String tagspref = RegistrationIntentService.prepareNotificationTags(ctx);
        List<String> tagsPrefList = null;
        // Tags are split on commas, with the spaces around them dropped. For example, "TeamA ,
        // GameNo12" becomes [TeamA, GameNo12]. A list stays null when its string is empty, which
        // skips every loop that needs it.
        if (!Utilities.isNullOrEmpty(tagspref)) {
            tagsPrefList = Arrays.asList(tagspref.split("\\s*,\\s*"));
        }
        List<String> tagsTempList = null;
        if (!Utilities.isNullOrEmpty(messageTagsList)) {
            tagsTempList = Arrays.asList(messageTagsList.split("\\s*,\\s*"));
        }
        //News Team Check
        if ((!Utilities.isNullOrEmpty(messageArticleID)) &&
                (!Utilities.isNullOrEmpty(messageUrl)) && (messageUrl.toUpperCase().startsWith("HTTP"))) {
            //News Team Check
            if(UserSettings.isNotificationsNewsOFF(ctx)){
                return;
            }
            // Any team tag whose team has news notifications off drops the whole message. For
            // example, "fl_team42" splits to [fl, team42]; the part "team42" gives section ID 42,
            // which is checked against the news setting.
            if (tagsTempList != null && tagsTempList.size() > 0) {
                for (String tag : tagsTempList) {

                    if (!Utilities.isNullOrEmpty(tag) && tag.contains("_") && tag.toUpperCase().contains("TEAM")) {
                        String[] tagsMessTempList = tag.split("_");
                        if (tagsMessTempList != null && tagsMessTempList.length > 0) {
                            for (String str : tagsMessTempList) {
                                // The length test keeps a bare "TEAM" part out, so substring(4)
                                // always leaves at least one character to parse.
                                if (!Utilities.isNullOrEmpty(str) && str.toUpperCase().startsWith("TEAM") && str.length() > 4) {
                                    int teamSectionID = Integer.parseInt(str.toUpperCase().substring(4));
                                    if(UserSettings.isNotificationForTeamOFF(ctx, teamSectionID, "NOTIFICATION_TYPE_NEWS_KEY")){
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else if(!Utilities.isNullOrEmpty(messageTeamID)){
            // A message counts as livescore only when the news conditions fail and a TeamID is
            // present; the same team-tag parsing follows, checked against the livescore setting
            // instead.
            if(UserSettings.isNotificationsLivescoreOFF(ctx)){
                return;
            }
            if (tagsTempList != null && tagsTempList.size() > 0) {
                for (String tag : tagsTempList) {

                    if (!Utilities.isNullOrEmpty(tag) && tag.contains("_") && tag.toUpperCase().contains("TEAM")) {
                        String[] tagsMessTempList = tag.split("_");
                        if (tagsMessTempList != null && tagsMessTempList.length > 0) {
                            for (String str : tagsMessTempList) {
                                if (!Utilities.isNullOrEmpty(str) && str.toUpperCase().startsWith("TEAM") && str.length() > 4) {
                                    int teamSectionID = Integer.parseInt(str.toUpperCase().substring(4));
                                    if(UserSettings.isNotificationForTeamOFF(ctx, teamSectionID, "NOTIFICATION_TYPE_LIVESCORE_KEY")){
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //GameNo Check
        if (tagsPrefList != null && tagsTempList != null && tagsPrefList.size() > 0
                && tagsTempList.size() > 0) {
            // A GameNo tag in the user's list drops any message that carries a Game tag for the
            // same number. For example, "GameNo12" and "game12" both reduce to "12", so nothing is
            // shown.
            for (String str : tagsPrefList) {
                if (str.toUpperCase().startsWith("GAMENO")) {
                    for (String str2 : tagsTempList) {
                        if (str2.toUpperCase().startsWith("GAME")) {
                            String gameNo = str.toUpperCase().replace("GAMENO", "");
                            // replace strips every "GAME", so a message tag "GameNo12" becomes
                            // "NO12" and never matches the user's "12".
                            String tagGameNo = str2.toUpperCase().replace("GAME", "");
                            if (gameNo.equals(tagGameNo)) {
                                //GameNo without FL Exists.
                                return;
                            }
                        }
                    }
                } else if (str.toUpperCase().startsWith("FL_" + AppConts.getLangTag(ctx) + "_GAMENO")) {
                    // The same comparison is made for tags with the language prefix from
                    // AppConts.getLangTag, for example FL_<lang>_GameNo7 against FL_<lang>_Game7.
                    for (String str2 : tagsTempList) {
                        if (str2.toUpperCase().startsWith("FL_" + AppConts.getLangTag(ctx) + "_GAME")) {
                            String gameNo = str.toUpperCase().replace("FL_" + AppConts.getLangTag(ctx) + "_GAMENO", "");
                            String tagGameNo = str2.toUpperCase().replace("FL_" + AppConts.getLangTag(ctx) + "_GAME", "");
                            if (gameNo.equals(tagGameNo)) {
                                //FL_GameNo Exists.
                                return;
                            }
                        }
                    }
                }


            }
        }
        // This is the last gate. The first case-insensitive match between a user tag and a message
        // tag decides the outcome; with no match, or with either list missing, nothing is posted.
        if (tagsPrefList != null && tagsTempList != null && tagsPrefList.size() > 0
                && tagsTempList.size() > 0) {
            for (String str : tagsPrefList) {
                for (String str2 : tagsTempList) {
                    if (str.toUpperCase().equals(str2.toUpperCase())) {
                        // An empty body posts nothing and does not return, so the scan goes on,
                        // and any later match meets the same empty body.
                        if (!Utilities.isNullOrEmpty(messageBody)) {
                            // Only the previous body is compared. The sequence A, A posts once,
                            // while A, B, A posts all three.
                            if (messageBody.equals(previousMessage)) {
                                //If this notification message was the same as the previous,
                                // then we will not send the notification.
                                return;
                            } else {
                                sendNotification(ctx, notifEntry);
                                // The body is stored only after posting, so if sendNotification
                                // throws, the earlier body stays remembered.
                                previousMessage = messageBody;
                                return;
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * The ctx field must already be set; when called from onMessageReceived, context and ctx are
     * the same object.
     */
    private void sendNotification(Context context, NotifEntry notifEntry) {
        // The millisecond timestamp becomes the entry id and, cast to int, both the notify id and
        // the PendingIntent request code. Two posts in the same millisecond share an id, and the
        // later one replaces the earlier.
        long notificationID = System.currentTimeMillis();
        notifEntry.notificationID = notificationID;

        // The PendingIntent to launch our activity if the user selects this notification
        String entryToJson = Utilities.getObjectToJson(ctx, notifEntry);
        // The whole entry travels as JSON under NotificationEntry_KEY, so the splash screen gets
        // every parsed field.
        Intent notificationIntent = new Intent(ctx, SplashActivity.class);
        notificationIntent.putExtra(NotificationEntry_KEY, entryToJson);

        // A per-post action keeps the intents distinct, so FLAG_UPDATE_CURRENT cannot overwrite
        // the extras of an earlier notification that is still showing.
        String action = "Actionstring" + notificationID;
        notificationIntent.setAction(action);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK removes the
        // app's existing task, so a tap always starts fresh from the splash screen.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android 12 and later demand an explicit mutability flag, and this intent is never
        // changed after creation.
        PendingIntent intent =
                PendingIntent.getActivity(ctx, (int) notificationID, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri sound = getCustomNotificationSound(notifEntry);

        // A null entry, null text and empty text all turn into an empty string, so the builder
        // never gets a null ticker or text.
        String message = "";
        if (notifEntry == null) {
            message = "";
        } else if (notifEntry.messageText == null) {
            message = "";
        } else if (notifEntry.messageText.isEmpty()) {
            message = "";
        } else {
            message = notifEntry.messageText;
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.ic_launcher);

        // BigTextStyle shows the full message when the notification is expanded, while the content
        // text shows it collapsed.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID1)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setContentTitle(AppConts.getApplicationName())
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_stat_notif_icon)
                .setSound(sound)
                .setPriority(Notification.PRIORITY_HIGH)
                .setTicker(message)
                .setNumber(++count)
                .setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // With sound turned off in the settings, both the default flags and the chosen sound are
        // cleared, so neither applies.
        if (!UserSettings.isNotificationSoundEnabled(ctx)) {
            builder.setDefaults(0);
            builder.setSound(null);
        }

        // Creating a channel whose id already exists does not change its importance or sound, so
        // repeating this on each post only makes sure the channel exists before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = getNotificationChannel(NOTIFICATION_CHANNEL_ID1, "General Notifications");
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = prepareNotificationStyle(builder, context, notifEntry, entryToJson, message, count, notificationID);
        mNotificationManager.notify((int) notificationID, notification);

        // Analytics are sent only after notify has been called.
        sendNotificationMsgToGoogleAnalytics(context, notifEntry);
    }

    /**
     * Returns null below API 26; the only caller checks the same version before using it.
     */
    private NotificationChannel getNotificationChannel(String channelId, String channelName) {

        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelName);
        }

        return notificationChannel;
    }

    private Notification prepareNotificationStyle(NotificationCompat.Builder builder,
                                                  Context context, NotifEntry notifEntry, String notificationIntentExtra,
                                                  String message, int notificationCount, long notificationID) {
        Notification notification = null;

        // notificationStyle is fixed at the default, so this branch always runs and builds from
        // the caller's builder. Any other style value falls through to return null.
        if (notificationStyle == Notification_Style_Default) {
            // Default Style....
            notification = builder.build();
            return notification;
        }

        return notification;

    }


    /**
     * Maps three exact sound names from the payload to bundled raw resources through
     * android.resource URIs. Any other or missing name, a null entry or an exception gives the
     * default notification sound. It reads the ctx field to get the package name.
     */
    public Uri getCustomNotificationSound(NotifEntry notifEntry) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notifEntry == null) {
            return soundUri;
        }
        Uri ret = soundUri;
        try {
            if (notifEntry.messageSound != null && !notifEntry.messageSound.isEmpty()) {
                if (notifEntry.messageSound.equals("Sounds/Goal.mp3")) {
                    ret = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.goal);
                } else if (notifEntry.messageSound.equals("Sounds/RefereeStart.mp3")) {
                    ret = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.refereestart);
                } else if (notifEntry.messageSound.equals("Sounds/RefereeEnd.mp3")) {
                    ret = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + R.raw.refereeend);
                } else {
                    ret = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            } else {
                ret = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }

        } catch (Exception ingnore) {
            ret = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return ret;
    }

    /**
     * Sends a campaign screen view when AdCode is set and is not "NaN" in any letter case, then a
     * TotalReceived event, then NewsReceived or LivescoreReceived using the same classification as
     * onMessageReceived. Any exception silently ends the logging.
     */
    public void sendNotificationMsgToGoogleAnalytics(Context ctx, NotifEntry notifEntry) {
        if (notifEntry == null)
            return;
        try {

            if (!Utilities.isNullOrEmpty(notifEntry.messageAdCode) && !notifEntry.messageAdCode.toUpperCase().equals("NAN")) {
                String category = "Notification Campaign - " + notifEntry.messageAdCode;
                sendMessageToGoogleAnalytics(ctx, category);
            }
            sendActionToGoogleAnalytics(ctx, "Notification", "TotalReceived", "");

            String messageBody = notifEntry.messageText;
            String messageUrl = notifEntry.messageUrl;
            String messageTeamID = notifEntry.messageTeamID;
            String messageArticleID = notifEntry.messageArticleID;
            String messageType = notifEntry.messageType;
            String messageTagsList = notifEntry.messageTagsList;

            //News
            if (!Utilities.isNullOrEmpty(messageArticleID) && (!Utilities.isNullOrEmpty(messageUrl)) && (messageUrl.toUpperCase().startsWith("HTTP"))) {
                sendActionToGoogleAnalytics(ctx, "Notification", "NewsReceived", "");
            } else if (!Utilities.isNullOrEmpty(messageTeamID)) {
                // Livescore
                sendActionToGoogleAnalytics(ctx, "Notification", "LivescoreReceived", "");
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Creates the shared GoogleAnalytics instance on first use, then sends the category as a
     * screen view on the unified-language tracker. If the application context is not a
     * FootballloopApplication, the cast throws inside the try and nothing is sent.
     */
    public void sendMessageToGoogleAnalytics(Context ctx, String category) {
        try {
            if (FootballloopApplication.sAnalytics == null)
                FootballloopApplication.sAnalytics = GoogleAnalytics.getInstance(ctx);

            String currentLang = AppConts.FootballLoopLanguage.Unified.toString();
            Tracker mTracker = ((FootballloopApplication) ctx.getApplicationContext()).getDefaultTracker(currentLang);
            Log.i("GoogleAnalytics", "Screen name: " + category);
            mTracker.setScreenName(category);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        } catch (Exception ingnore) {

        }
    }

    /**
     * Sends each event to the unified tracker and, when the saved data names a favourite team
     * league, also to that league's tracker. The user data is loaded into the shared
     * AppSharedVars.sData only while it is still null.
     */
    public void sendActionToGoogleAnalytics(Context ctx, String category, String action, String lable) {
        try {
            if (FootballloopApplication.sAnalytics == null)
                FootballloopApplication.sAnalytics = GoogleAnalytics.getInstance(ctx);

            if (AppSharedVars.sData == null) {
                AppSharedVars.sData = UserSettings.getUserSavedData(ctx);
            }
            // Obtain the shared Tracker instance.
            FootballloopApplication application = (FootballloopApplication) ctx.getApplicationContext();
            Tracker tracker = application.getDefaultTracker(AppConts.FootballLoopLanguage.Unified.toString());
            Tracker mTracker = null;
            if (AppSharedVars.sData != null && !Utilities.isNullOrEmpty(AppSharedVars.sData.favouriteTeamActiveLeague)) {
                mTracker = application.getDefaultTracker(AppSharedVars.sData.favouriteTeamActiveLeague);
            }

            // An empty label sends an event without a label, but only when category and action are
            // both present; with all three present, the label is added. For example, league "sl"
            // with "Notification", "TotalReceived" and "" sends category "SL_Notification" with no
            // label.
            if (Utilities.isNullOrEmpty(category) || Utilities.isNullOrEmpty(action) || Utilities.isNullOrEmpty(lable)) {
                if (!Utilities.isNullOrEmpty(category) && !Utilities.isNullOrEmpty(action)) {
                    if (AppSharedVars.sData != null) {
                        if (!Utilities.isNullOrEmpty(AppSharedVars.sData.favouriteTeamActiveLeague)) {
                            category = AppSharedVars.sData.favouriteTeamActiveLeague.toUpperCase() + "_" + category;
                        }
                    }
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.setCategory(category);
                    builder.setAction(action);

                    // The league prefix set above also reaches the unified tracker, not only the
                    // league tracker.
                    tracker.send(builder.build());

                    if (mTracker != null) {
                        mTracker.send(builder.build());
                    }
                }
            } else {
                if (AppSharedVars.sData != null) {
                    if (!Utilities.isNullOrEmpty(AppSharedVars.sData.favouriteTeamActiveLeague)) {
                        category = AppSharedVars.sData.favouriteTeamActiveLeague.toUpperCase() + "_" + category;
                    }
                }
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory(category);
                builder.setAction(action);
                builder.setLabel(lable);

                // This branch sends the same prefixed category as the other one, with the label
                // added to the event.
                tracker.send(builder.build());

                if (mTracker != null) {
                    mTracker.send(builder.build());
                }

            }

        } catch (Exception ingnore) {

        }

    }

}
