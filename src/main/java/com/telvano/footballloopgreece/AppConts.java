package com.telvano.footballloopgreece;

import android.content.Context;

import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.Objects.Services.JSON_CONS;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The active league and UI language, and the values that depend on them. A league key is the name
 * of a FootballLoopLanguage constant, and each league has the country id of
 * JSON_CONS.JSON_CountryIDS (UEFA and International have no league). The language of a league's
 * articles, and so the UI language, is named by the country id of its main league: 2 for Greek,
 * 3 for English, and so on.
 */
public class AppConts {

    /**
     * Names are stored and read back with valueOf, so they must not change.
     */
    public enum FootballLoopLanguage {
        None, Unified, Greece, Greece2, Cyprus, Cyprus2, England, Russia, Brazil, Germany, Spain, Italy, France, Portugal, Ecuador, Chile, Peru, Argentina, Colombia
    }

    public static FootballLoopLanguage AppActiveLanguage = FootballLoopLanguage.Greece;
    public static FootballLoopLanguage AppActiveLeague = FootballLoopLanguage.Greece;

    private static final LinkedHashMap<Integer, FootballLoopLanguage> leaguesByCountryId = new LinkedHashMap<>();

    static {
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.CYPRUS, FootballLoopLanguage.Cyprus);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.GREECE, FootballLoopLanguage.Greece);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.ENGLAND, FootballLoopLanguage.England);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.RUSSIA, FootballLoopLanguage.Russia);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.BRAZIL, FootballLoopLanguage.Brazil);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.SPAIN, FootballLoopLanguage.Spain);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.ITALY, FootballLoopLanguage.Italy);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.FRANCE, FootballLoopLanguage.France);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.GERMANY, FootballLoopLanguage.Germany);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.PORTUGAL, FootballLoopLanguage.Portugal);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.ECUADOR, FootballLoopLanguage.Ecuador);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.CHILE, FootballLoopLanguage.Chile);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.PERU, FootballLoopLanguage.Peru);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.ARGENTINA, FootballLoopLanguage.Argentina);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.COLOMBIA, FootballLoopLanguage.Colombia);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.CYPRUS2, FootballLoopLanguage.Cyprus2);
        leaguesByCountryId.put(JSON_CONS.JSON_CountryIDS.GREECE2, FootballLoopLanguage.Greece2);
    }

    //region Leagues and countries

    /**
     * Returns the league key of a country id, or "None" when the id has no league.
     */
    public static String getCountryIDString(Context context, int countryID) {
        FootballLoopLanguage league = leaguesByCountryId.get(countryID);
        return (league != null ? league : FootballLoopLanguage.None).toString();
    }

    /**
     * Returns the country id of a league key, or 0 for None, Unified, null or an unknown key.
     */
    public static int getCountryIDInteger(Context context, String league) {
        for (Map.Entry<Integer, FootballLoopLanguage> entry : leaguesByCountryId.entrySet()) {
            if (entry.getValue().toString().equals(league)) {
                return entry.getKey();
            }
        }
        return 0;
    }

    public static boolean isCountryEnabledInUnifiedApp(Context context, int countryID) {
        return leaguesByCountryId.containsKey(countryID);
    }

    /**
     * The country name from the server data, or the league key when it has none; empty when the
     * key is not a league. Every type (PublicEnums.LeagueNameType) gets the same name.
     */
    public static String getLeagueNameBasedOnCountry(Context context, String league, int type) {
        int countryID = getCountryIDInteger(context, league);
        if (countryID == 0) {
            return "";
        }
        String name = AppSharedVars.getCountryNameByKey(context, countryID);
        return Utilities.isNullOrEmpty(name) ? league : name;
    }

    public static int getCountryImageResource(Context context, int countryID) {
        FootballLoopLanguage league = leaguesByCountryId.get(countryID);
        if (league == null) {
            return R.drawable.flag_unified;
        }
        switch (league) {
            case Greece:
            case Greece2:
                return R.drawable.flag_greece;
            case Cyprus:
            case Cyprus2:
                return R.drawable.flag_cyprus;
            case England: return R.drawable.flag_england;
            case Russia: return R.drawable.flag_russia;
            case Brazil: return R.drawable.flag_brazil;
            case Germany: return R.drawable.flag_germany;
            case Spain: return R.drawable.flag_spain;
            case Italy: return R.drawable.flag_italy;
            case France: return R.drawable.flag_france;
            case Portugal: return R.drawable.flag_portugal;
            case Ecuador: return R.drawable.flag_ecuador;
            case Chile: return R.drawable.flag_chile;
            case Peru: return R.drawable.flag_peru;
            case Argentina: return R.drawable.flag_argentina;
            case Colombia: return R.drawable.flag_colombia;
            default: return R.drawable.flag_unified;
        }
    }

    /**
     * Suffix of a team image name after "b_"+id. Team ids are unique across leagues, so it is
     * empty for every league.
     */
    public static String getImageExtension(Context context, String league) {
        return "";
    }

    /**
     * Cache-key suffix of the active league, e.g. "_greece", or "_none".
     */
    public static String getMultiAppActiveCountryKeyword() {
        return "_" + AppActiveLeague.toString().toLowerCase();
    }

    public static String getFixturesTopLabelWithLeagueCode(Context context, String leagueCode, String label) {
        return Utilities.isNullOrEmpty(label) ? leagueCode : label;
    }

    //endregion

    //region Languages

    /**
     * The language of a league's articles; the English one for None and Unified.
     */
    private static int getLanguageID(FootballLoopLanguage league) {
        switch (league) {
            case Greece:
            case Greece2:
            case Cyprus:
            case Cyprus2:
                return JSON_CONS.JSON_CountryIDS.GREECE;
            case Russia: return JSON_CONS.JSON_CountryIDS.RUSSIA;
            case Brazil: return JSON_CONS.JSON_CountryIDS.BRAZIL;
            case Spain:
            case Ecuador:
            case Chile:
            case Peru:
            case Argentina:
            case Colombia:
                return JSON_CONS.JSON_CountryIDS.SPAIN;
            case Italy: return JSON_CONS.JSON_CountryIDS.ITALY;
            case France: return JSON_CONS.JSON_CountryIDS.FRANCE;
            case Germany: return JSON_CONS.JSON_CountryIDS.GERMANY;
            case Portugal: return JSON_CONS.JSON_CountryIDS.PORTUGAL;
            default: return JSON_CONS.JSON_CountryIDS.ENGLAND;
        }
    }

    /**
     * The name of a language, from the keys of the language rows.
     */
    private static String getLanguageWording(Context context, int languageID) {
        switch (languageID) {
            case JSON_CONS.JSON_CountryIDS.GREECE: return Utilities.getStringResourceByKey(context, "language_greece", "");
            case JSON_CONS.JSON_CountryIDS.RUSSIA: return Utilities.getStringResourceByKey(context, "language_russia", "");
            case JSON_CONS.JSON_CountryIDS.BRAZIL: return Utilities.getStringResourceByKey(context, "language_brazil", "");
            case JSON_CONS.JSON_CountryIDS.SPAIN: return Utilities.getStringResourceByKey(context, "language_spain", "");
            case JSON_CONS.JSON_CountryIDS.ITALY: return Utilities.getStringResourceByKey(context, "language_italy", "");
            case JSON_CONS.JSON_CountryIDS.FRANCE: return Utilities.getStringResourceByKey(context, "language_france", "");
            case JSON_CONS.JSON_CountryIDS.GERMANY: return Utilities.getStringResourceByKey(context, "language_germany", "");
            case JSON_CONS.JSON_CountryIDS.PORTUGAL: return Utilities.getStringResourceByKey(context, "language_portugal", "");
            default: return Utilities.getStringResourceByKey(context, "language_english", "");
        }
    }

    /**
     * The UI language, as the suffix of the server's localisation keys ("key&2" for Greek).
     */
    public static int getLocalizationID(Context context) {
        return getLanguageID(AppActiveLanguage);
    }

    /**
     * ISO 639 code of the UI language, for new Locale(...).
     */
    public static String getLocalizationString(Context context) {
        switch (getLocalizationID(context)) {
            case JSON_CONS.JSON_CountryIDS.GREECE: return "el";
            case JSON_CONS.JSON_CountryIDS.RUSSIA: return "ru";
            case JSON_CONS.JSON_CountryIDS.BRAZIL: return "pt";
            case JSON_CONS.JSON_CountryIDS.SPAIN: return "es";
            case JSON_CONS.JSON_CountryIDS.ITALY: return "it";
            case JSON_CONS.JSON_CountryIDS.FRANCE: return "fr";
            case JSON_CONS.JSON_CountryIDS.GERMANY: return "de";
            case JSON_CONS.JSON_CountryIDS.PORTUGAL: return "pt";
            default: return "en";
        }
    }

    /**
     * Upper-case language code of the push notification tags, e.g. "FL_GR_GBROAD".
     */
    public static String getLangTag(Context context) {
        switch (getLocalizationID(context)) {
            case JSON_CONS.JSON_CountryIDS.GREECE: return "GR";
            case JSON_CONS.JSON_CountryIDS.RUSSIA: return "RU";
            case JSON_CONS.JSON_CountryIDS.BRAZIL: return "BR";
            case JSON_CONS.JSON_CountryIDS.SPAIN: return "ES";
            case JSON_CONS.JSON_CountryIDS.ITALY: return "IT";
            case JSON_CONS.JSON_CountryIDS.FRANCE: return "FR";
            case JSON_CONS.JSON_CountryIDS.GERMANY: return "DE";
            case JSON_CONS.JSON_CountryIDS.PORTUGAL: return "PT";
            default: return "EN";
        }
    }

    /**
     * The country ids of the leagues whose articles are in the UI language, among the countries
     * that the data request brought.
     */
    public static List<Integer> getLeaguesWhichCanReadArticles(Context context) {
        List<Integer> leagueIds = new ArrayList<>();
        for (Map.Entry<Integer, FootballLoopLanguage> entry : leaguesByCountryId.entrySet()) {
            if (getLanguageID(entry.getValue()) == getLocalizationID(context) && AppSharedVars.countriesMap.containsKey(entry.getKey())) {
                leagueIds.add(entry.getKey());
            }
        }
        return leagueIds;
    }

    /**
     * The language that a league's articles are in.
     */
    public static String getWordingForArticlesInLanguage(Context context, int countryID) {
        FootballLoopLanguage league = leaguesByCountryId.get(countryID);
        return getLanguageWording(context, getLanguageID(league != null ? league : FootballLoopLanguage.None));
    }

    /**
     * The UI language, to follow a text such as "cannot_read_articles_desc".
     */
    public static String getWordingForSelectedUILanguage(Context context) {
        return " " + getLanguageWording(context, getLocalizationID(context));
    }

    /**
     * The note shown before changing to a league whose articles are in another language.
     */
    public static String getSlidingPanelPopupMsg(Context context, int countryID) {
        return Utilities.getStringResourceByKey(context, "league_articles_language_note", "The articles of this league are in") + " " + getWordingForArticlesInLanguage(context, countryID);
    }

    public static int getLogoResource(Context context) {
        return R.drawable.app_logo;
    }

    public static int getLanguageImageResource(Context context) {
        return getCountryImageResource(context, getCountryIDInteger(context, AppActiveLanguage.toString()));
    }

    /**
     * Only sData.subversion 1 (set by the language selection) is sent as 1.
     */
    public static int getSubVersionID(Context context) {
        return AppSharedVars.sData != null ? AppSharedVars.sData.subversion : 0;
    }

    public static boolean isLanguageSelectionEnabled() {
        return false;
    }

    //endregion

    //region Services, ads and links

    /**
     * The web API's address, ending in "/", from the system property "footballloop.api". Empty
     * when it is not set, so every request URL is malformed and fails.
     */
    public static String getDomainString() {
        String domain = System.getProperty("footballloop.api", "");
        if (domain.isEmpty() || domain.endsWith("/")) {
            return domain;
        }
        return domain + "/";
    }

    public static String getTrackingID(String league) {
        return "UA-00000000-" + (FootballLoopLanguage.valueOf(league).ordinal() + 1);
    }

    public static String getNotificationHubPathStringProduction() {
        return "placeholder-hub";
    }

    public static String getNotificationConnectionStringProduction() {
        return "Endpoint=sb://placeholder.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=placeholder";
    }

    /**
     * Keys used: "BottomTeamAdUnit", "LivescoreAdUnit" and "OtherAdUnit".
     */
    public static String getDoubleClickAdUnitId(String key) {
        return "/0000000/" + key;
    }

    /**
     * Map 3 is the videos list; any other map is the news list.
     */
    public static String getDoubleClickAdUnitIdForTeam(int mapID, int teamID) {
        return "/0000000/" + (mapID == 3 ? "VideosAdUnit" : "NewsAdUnit") + "_" + teamID;
    }

    public static String getFacebookBannerAdUnitID() {
        return "000000000000000_000000000000000";
    }

    public static String getFacebookNativeAdUnitIdForTeam(int teamID) {
        return "000000000000000_" + teamID;
    }

    /**
     * The remove-ads product; also the preference key of its purchase.
     */
    public static String getProcuctIdRemoveAds() {
        return "remove_ads";
    }

    public static String getApplicationName() {
        return "Sports App";
    }

    /**
     * An e-mail address, not a link.
     */
    public static String getContactUsUrl() {
        return "contact@example.com";
    }

    public static String getFacebookUrl() {
        return "https://example.com/facebook";
    }

    public static String getPolicyUrl() {
        return "https://example.com/privacy";
    }

    public static String getTermsUrl() {
        return "https://example.com/terms";
    }

    //endregion
}
