/*
 * Serves the app's API calls from one JSON file whose times are all given relative to the moment
 * it is loaded (minutesAgo, day, minutesFromNow, fromDay/toDay), so the content looks current
 * however old the file is. No live match data feeds it: a fixture's status, minute, score and
 * shown events come only from how long ago its kick-off was, so a game set minutesFromNow ahead
 * plays itself through in real time. Every handler reads and changes the lists and maps the
 * constructor builds, and all of them take their stamps from the same clock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data and rules behind ApiServer (the stand-in for the app's web API). data.json is read once
 * into memory; comments, votes, predictions, users, settings and photos then change in memory only.
 * Every change gets a stamp from one increasing clock; ServerTimeDate is that clock's value when a
 * request starts, so "changed after the stamp the app sends back" is a plain comparison.
 */
public final class Store {
    /** Becomes a 400 reply with {"message": ...}. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private static final ZoneId NICOSIA = ZoneId.of("Europe/Nicosia");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter ANY_DAY = DateTimeFormatter.ofPattern("y-M-d");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final Pattern SCOPED_CODE = Pattern.compile("(\\d+)_(?:data|struct)_(\\d+)");
    private static final long NEVER = Long.MIN_VALUE;

    //<editor-fold desc="data.json">
    static class Config {
        int Quantity = 25, AdsFrequency = 5, ReloadDataAfterMinutesThreshhold = 5;
        int fixtureWindowDays = 2, fixturePageDays = 2, topNews = 3, reviewAfterDays = 3;
        boolean HideNavigationOnScroll = true;
    }

    /** The fields of the app's Objects/UserData. */
    static class User {
        String AccountID, PhotoUrl, EmailAddress, FirstName, LastName, Gender, Name, Password, Token = "", UniqueKey;
        int AccountType, UserID, Action, MobileType = 2;
    }

    /** A news item or video (one id space); ComWriterID > 0 makes it a community post. */
    static class Article {
        int ID, MediaID, ComWriterID, UpVote, DownVote, reads, country, minutesAgo;
        int[] teams = {};
        boolean video;
        String Title, Summary, Url, ImageUrl = "", ComAuthor, Username, Body;
        transient long posted, changed;
    }

    static class Comment {
        int ComID, art_ID, ComParID, userID, Likes, Dislikes, minutesAgo;
        String Body;
        transient long at;
    }

    /** Kick-off is day + time (Europe/Nicosia) or minutesFromNow; hg/ag are the score when no events say it. */
    static class Fixture {
        int GameID, home, away, comp, day;
        Integer minutesFromNow, hg, ag;
        String time = "20:00", stadium = "", video = "";
        transient long kick, deleted;
    }

    static class Data {
        Config config = new Config();
        Map<String, JsonElement> tables = new HashMap<>();
        List<String> localizations = new ArrayList<>();
        List<JsonObject> popups = new ArrayList<>(), sponsors = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Fixture> fixtures = new ArrayList<>();
        Map<String, JsonObject> games = new HashMap<>(), players = new HashMap<>();
        Map<String, JsonElement> refereeDetails = new HashMap<>();
        Map<String, Map<String, String>> notifTexts = new HashMap<>();
    }
    //</editor-fold>

    private record Vote(int comId, int userId, boolean like, long at) { }

    private final Data d;
    private final long loaded;
    private long clock;
    private int nextUserId, nextComId;
    private final Map<Integer, Integer> teamCountry = new HashMap<>(), countrySeason = new HashMap<>();
    private final Map<Integer, String> teamName = new HashMap<>(), seasonName = new HashMap<>();
    private final Map<Integer, JsonObject> settings = new HashMap<>();
    private final Map<Integer, String> settingsStamp = new HashMap<>();
    private final Map<Integer, int[]> predictions = new HashMap<>();
    private final Set<String> predicted = new HashSet<>();
    private final List<Vote> votes = new ArrayList<>();
    private final Map<Integer, String> photoOf = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();

    static Path dataPath() {
        String given = System.getProperty("stubserver.data");
        if (given != null) return Path.of(given);
        Path fallback = Path.of("stubs/server/data.json");
        if (Files.exists(fallback)) return fallback;
        try {
            Path dir = Path.of(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                for (Path p : List.of(dir.resolve("data.json"), dir.resolve("stubs/server/data.json"))) {
                    if (Files.exists(p)) return p;
                }
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }

    Store(Path file) throws IOException {
        d = ApiServer.GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
        loaded = stamp();
        for (List<String> r : rows("1000_data")) {
            teamCountry.put(Integer.parseInt(r.get(6)), Integer.parseInt(r.get(2)));
            teamName.put(Integer.parseInt(r.get(6)), r.get(3));
        }
        for (List<String> r : rows("96_data")) countrySeason.put(Integer.parseInt(r.get(0)), Integer.parseInt(r.get(2)));
        for (List<String> r : rows("95_data")) seasonName.put(Integer.parseInt(r.get(3)), r.get(1));
        for (Article a : d.articles) {
            a.posted = loaded - a.minutesAgo * 60000L;
            a.changed = loaded;
        }
        d.articles.sort((x, y) -> y.ID - x.ID);
        for (Comment c : d.comments) c.at = loaded - c.minutesAgo * 60000L;
        LocalDate today = LocalDate.now(NICOSIA);
        for (Fixture f : d.fixtures) {
            f.kick = f.minutesFromNow != null ? (loaded / 60000 + f.minutesFromNow) * 60000L
                    : today.plusDays(f.day).atTime(LocalTime.parse(f.time)).atZone(NICOSIA).toInstant().toEpochMilli();
        }
        d.fixtures.sort(Comparator.comparingLong(f -> f.kick));
        for (JsonObject p : d.popups) {
            p.addProperty("FromDate", DAY.format(today.plusDays(p.get("fromDay").getAsInt())));
            p.addProperty("ToDate", DAY.format(today.plusDays(p.get("toDay").getAsInt())));
            p.remove("fromDay");
            p.remove("toDay");
        }
        nextUserId = d.users.stream().mapToInt(u -> u.UserID).max().orElse(0) + 1;
        nextComId = d.comments.stream().mapToInt(c -> c.ComID).max().orElse(0) + 1;
    }

    //<editor-fold desc="GET api/DataRequestFLOptimized">
    JsonObject dataRequest(Map<String, String> q) {
        String serverTime = format(stamp());
        long now = System.currentTimeMillis();
        int team = num(q, "teamid"), country = num(q, "countryid"), season = num(q, "leagueseasonid");
        if (country == 0) country = teamCountry.getOrDefault(team, 0);
        if (season <= 0) season = countrySeason.getOrDefault(country, 0);
        long lastData = since(q.get("lastdata")), lastTeam = since(q.get("lastteamdata")), lastLeague = since(q.get("lastleaguedata"));
        Set<Integer> followed = ids(str(q, "followedteams")), excluded = ids(str(q, "exclude"));
        Config c = d.config;

        JsonObject o = new JsonObject();
        o.addProperty("ServerTimeDate", serverTime);
        o.addProperty("Quantity", c.Quantity);
        o.addProperty("AdsFrequency", c.AdsFrequency);
        o.addProperty("HideNavigationOnScroll", c.HideNavigationOnScroll);
        o.addProperty("ReloadDataAfterMinutesThreshhold", c.ReloadDataAfterMinutesThreshhold);

        // lstData: global codes by LastData, team codes by LastTeamData, league-season codes by the older of LastLeagueData and LastTeamData
        JsonArray lstData = new JsonArray();
        for (Map.Entry<String, JsonElement> e : d.tables.entrySet()) {
            long after = lastData;
            Matcher m = SCOPED_CODE.matcher(e.getKey());
            if (m.matches()) {
                int kind = Integer.parseInt(m.group(1)), id = Integer.parseInt(m.group(2));
                boolean teamCode = kind == 2 || kind == 5 || kind == 10;
                if (id != (teamCode ? team : season)) continue;
                after = teamCode ? lastTeam : Math.min(lastLeague, lastTeam);
            }
            if (loaded <= after) continue;
            JsonObject table = new JsonObject();
            table.add("data", e.getValue());
            JsonObject row = new JsonObject();
            row.addProperty("ScreenID", 0);
            row.addProperty("Code", e.getKey());
            // a *_struct code is a TSESection[] as it is, not JSONDATA
            row.addProperty("json", ApiServer.GSON.toJson(e.getKey().contains("_struct") ? e.getValue() : table));
            lstData.add(row);
        }
        o.add("lstData", lstData);
        if (loaded > lastData) o.add("lstLocalizations", ApiServer.GSON.toJsonTree(d.localizations));
        int version = num(q, "currentversion");
        JsonArray popups = new JsonArray();
        for (JsonObject p : d.popups) if (version == 0 || p.get("AppVersion").getAsInt() == version) popups.add(p);
        o.add("lstPopupBoxes", popups);
        o.add("lstSponsors", ApiServer.GSON.toJsonTree(d.sponsors));

        for (int id : ids(str(q, "readarticles"))) {
            Article a = article(id);
            if (a != null) a.reads++;
        }

        // news: ID > high-water mark, newest first; a negative mark asks for IDs below it (older page)
        int newsMark = num(q, "lastteamnewsid"), videoMark = num(q, "lastvideoid");
        boolean older = newsMark < 0 || videoMark < 0 || num(q, "lasttopnewsid") < 0 || num(q, "lastallnewsid") < 0;
        if (team != 0) {
            List<Article> news = items(a -> !a.video && has(a.teams, team) && !excluded.contains(a.MediaID));
            List<Article> videos = items(a -> a.video && has(a.teams, team) && !excluded.contains(a.MediaID));
            o.add("lstNews", older && newsMark >= 0 ? new JsonArray() : page(news, older ? newsMark : Math.max(0, newsMark)));
            o.add("lstVideos", older && videoMark >= 0 ? new JsonArray() : page(videos, older ? videoMark : Math.max(0, newsMark)));
            if (!older) {
                JsonArray top = new JsonArray();
                news.stream().sorted(Comparator.comparingInt((Article a) -> a.reads + a.UpVote).reversed())
                        .limit(c.topNews).forEach(a -> top.add(news(a)));
                o.add("lstTopNews", top);
            }
            o.add("lstArt", counts(str(q, "artfromto"), false, lastTeam));
            o.add("lstVid", counts(str(q, "vidfromto"), true, lastTeam));
        }
        if (!older && country != 0) {
            int inCountry = country;
            JsonArray trending = new JsonArray();
            items(a -> !a.video && a.country == inCountry && !excluded.contains(a.MediaID)).stream()
                    .sorted(Comparator.comparingInt((Article a) -> a.reads).reversed())
                    .limit(c.Quantity).forEach(a -> trending.add(news(a)));
            o.add("lstAllNews", trending);
        }

        o.add("lstFixtures", fixtures(q, team, country, followed, now));
        String specific = str(q, "fixturesspecificdate");
        if (!specific.isEmpty()) {
            LocalDate at = day(specific);
            Predicate<Fixture> in = scope(num(q, "currentscreenid"), team, country, followed);
            JsonArray list = new JsonArray();
            for (Fixture f : d.fixtures) if (f.deleted == 0 && in.test(f) && dateOf(f).equals(at)) list.add(fixture(f, now));
            o.add("lstFixturesSpecificDate", list);
        }
        JsonArray gameDates = new JsonArray();
        for (int screen = 1; screen <= 4; screen++) gameDates.add(dates(scope(screen, team, country, followed)));
        o.add("GameDates", gameDates);

        int articleId = num(q, "articlecommentsid");
        if (articleId != 0) {
            o.add("lstArticleComments", thread(articleId));
            Article a = article(articleId);
            if (a != null) o.add("LastArticle", news(a));
        }
        Article post = article(num(q, "comwriterid"));
        if (post != null && post.ComWriterID > 0) o.add("ComWriterEntry", communityPost(post));
        int gameId = Math.abs(num(q, "gameid"));
        if (gameId != 0) o.add("liveScoreDetails", liveScore(gameId, now));
        JsonObject player = d.players.get(String.valueOf(num(q, "playerid")));
        if (player != null) o.add("playerDetails", player);
        JsonElement referee = d.refereeDetails.get(String.valueOf(num(q, "refereeid")));
        if (referee != null) {
            JsonObject table = new JsonObject();
            table.add("data", referee);
            o.addProperty("RefereeDetails", ApiServer.GSON.toJson(table));
        }

        String user = str(q, "userid");
        String stamp = user.isEmpty() ? null : settingsStamp.get(Integer.parseInt(user));
        if (stamp != null && since(stamp) > since(q.get("lastusersettingsdate"))) {
            o.add("LastServerUserSettings", settings.get(Integer.parseInt(user)));
            o.addProperty("LastDateTimeServerUserSettings", stamp);
        }
        o.addProperty("AskForReview", askForReview(str(q, "lua"), str(q, "luad")));
        return o;
    }

    /** LUA is "ddMMyy,sessions,news,videos" per day; ask once enough days had sessions, unless declined or reminded within a week. */
    private boolean askForReview(String lua, String decision) {
        if (lua.isEmpty() || decision.equalsIgnoreCase("NO")) return false;
        if (!decision.isEmpty() && day(decision).isAfter(LocalDate.now(NICOSIA).minusDays(7))) return false;
        String[] p = lua.split(",");
        int days = 0;
        for (int i = 0; i + 1 < p.length; i += 4) if (p[i + 1].trim().matches("[1-9]\\d*")) days++;
        return days >= d.config.reviewAfterDays;
    }

    private List<Article> items(Predicate<Article> which) {
        return d.articles.stream().filter(which).toList();
    }

    private JsonArray page(List<Article> items, int mark) {
        JsonArray out = new JsonArray();
        for (Article a : items) {
            if (out.size() == d.config.Quantity) break;
            if (mark >= 0 ? a.ID > mark : a.ID < -mark) out.add(news(a));
        }
        return out;
    }

    /** "oldest|newest" of the app's cache: fresh counts of those items changed after the stamp. */
    private JsonArray counts(String fromTo, boolean video, long after) {
        JsonArray out = new JsonArray();
        String[] p = fromTo.split("\\|");
        if (p.length != 2) return out;
        int lo = Math.min(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
        int hi = Math.max(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
        for (Article a : d.articles) {
            if (a.video != video || a.ID < lo || a.ID > hi || a.changed <= after) continue;
            JsonObject s = new JsonObject();
            s.addProperty("a", a.ID);
            s.addProperty("l", a.UpVote);
            s.addProperty("d", a.DownVote);
            s.addProperty("c", commentCount(a.ID));
            out.add(s);
        }
        return out;
    }

    private JsonObject news(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", a.ID);
        o.addProperty("Title", a.Title);
        o.addProperty("Summary", a.Summary);
        o.addProperty("Url", a.Url);
        o.addProperty("ImageUrl", a.ImageUrl);
        o.addProperty("MediaID", a.MediaID);
        o.addProperty("PostDate", utc(a.posted, ISO));
        o.addProperty("UpVote", a.UpVote);
        o.addProperty("DownVote", a.DownVote);
        o.addProperty("Comments", commentCount(a.ID));
        o.addProperty("ComWriterID", a.ComWriterID);
        if (a.ComAuthor != null) o.addProperty("ComAuthor", a.ComAuthor);
        return o;
    }

    private JsonObject communityPost(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", a.ID);
        o.addProperty("UserFullName", a.ComAuthor);
        o.addProperty("UserImageUrl", a.Url);
        o.addProperty("Username", a.Username);
        o.addProperty("Title", a.Title);
        o.addProperty("Body", a.Body);
        o.addProperty("PostDate", utc(a.posted, ISO));
        o.addProperty("ImageUrl", a.ImageUrl);
        o.addProperty("UpVote", a.UpVote);
        o.addProperty("DownVote", a.DownVote);
        o.addProperty("Comments", commentCount(a.ID));
        o.add("lstComments", thread(a.ID));
        return o;
    }
    //</editor-fold>

    //<editor-fold desc="Fixtures and livescore">
    /** Paging (FixturesCurrentDate), a refresh of FixturesFromTo, or else the window around today changed after each scope's stamp. */
    private JsonArray fixtures(Map<String, String> q, int team, int country, Set<Integer> followed, long now) {
        Predicate<Fixture> in = scope(num(q, "currentscreenid"), team, country, followed);
        String anchor = str(q, "fixturescurrentdate");
        String[] range = str(q, "fixturesfromto").split(",", -1);
        List<Fixture> out = new ArrayList<>();
        if (!anchor.isEmpty()) {
            LocalDate at = day(anchor);
            boolean older = Boolean.parseBoolean(str(q, "fixturesloadolder"));
            List<LocalDate> days = d.fixtures.stream().filter(f -> f.deleted == 0 && in.test(f)).map(this::dateOf)
                    .filter(x -> older ? x.isBefore(at) : x.isAfter(at)).distinct()
                    .sorted(older ? Comparator.reverseOrder() : Comparator.naturalOrder()).limit(d.config.fixturePageDays).toList();
            for (Fixture f : d.fixtures) if (f.deleted == 0 && in.test(f) && days.contains(dateOf(f))) out.add(f);
        } else if (range.length == 2 && !range[0].isBlank() && !range[1].isBlank()) {
            LocalDate from = day(range[0]), to = day(range[1]);
            for (Fixture f : d.fixtures) if (in.test(f) && !dateOf(f).isBefore(from) && !dateOf(f).isAfter(to)) out.add(f);
        } else {
            Predicate<Fixture> ofTeam = scope(1, team, country, followed), ofLeague = scope(2, team, country, followed), ofFollowed = scope(3, team, country, followed);
            long teamAfter = since(q.get("fixtureslastdata")), leagueAfter = since(q.get("lastleaguedata"));
            long followedAfter = since(q.get("lastfollowingdata")), todayAfter = since(q.get("matchdaylastdata"));
            LocalDate today = LocalDate.now(NICOSIA);
            for (Fixture f : d.fixtures) {
                long offset = ChronoUnit.DAYS.between(today, dateOf(f)), changed = changed(f, now);
                boolean window = Math.abs(offset) <= d.config.fixtureWindowDays;
                if (window && (ofTeam.test(f) && fresh(f, changed, teamAfter) || ofLeague.test(f) && fresh(f, changed, leagueAfter)
                        || ofFollowed.test(f) && fresh(f, changed, followedAfter))
                        || (offset == 0 || offset == -1) && fresh(f, changed, todayAfter)) out.add(f);
            }
        }
        JsonArray a = new JsonArray();
        for (Fixture f : out) a.add(fixture(f, now));
        return a;
    }

    /** A deleted fixture goes (as a negative GameID) only to an app that already holds data of that scope. */
    private static boolean fresh(Fixture f, long changed, long after) {
        return changed > after && (f.deleted == 0 || after != NEVER);
    }

    private long changed(Fixture f, long now) {
        if (f.deleted != 0) return f.deleted;
        return f.kick <= now ? Math.max(loaded, Math.min(now, f.kick + 105 * 60000L)) : loaded;
    }

    /** CurrentScreenId: 1 team, 2 league (country), 3 followed teams, 4 all games of the day; else the team, or all without one. */
    private Predicate<Fixture> scope(int screen, int team, int country, Set<Integer> followed) {
        return switch (screen) {
            case 1 -> f -> team != 0 && (f.home == team || f.away == team);
            case 2 -> f -> country != 0 && (teamCountry.getOrDefault(f.home, 0) == country || teamCountry.getOrDefault(f.away, 0) == country);
            case 3 -> f -> followed.contains(f.home) || followed.contains(f.away);
            case 4 -> f -> true;
            default -> team != 0 ? scope(1, team, country, followed) : f -> true;
        };
    }

    private JsonArray dates(Predicate<Fixture> in) {
        JsonArray out = new JsonArray();
        d.fixtures.stream().filter(f -> f.deleted == 0 && in.test(f)).map(f -> DAY.format(dateOf(f))).distinct().sorted().forEach(out::add);
        return out;
    }

    private JsonObject fixture(Fixture f, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("GameID", f.deleted != 0 ? -f.GameID : f.GameID);
        o.addProperty("strGameDateTime", nicosia(f.kick, MINUTES));
        o.addProperty("GameDateTime", nicosia(f.kick, ISO));
        o.addProperty("GameDate", nicosia(f.kick, DAY));
        if (f.deleted != 0) return o;
        String status = status(f, now);
        int[] goals = goals(f, now);
        o.addProperty("HomeTeam", String.valueOf(f.home));
        o.addProperty("HomeTeamId", f.home);
        o.addProperty("AwayTeam", String.valueOf(f.away));
        o.addProperty("AwayTeamID", f.away);
        o.addProperty("HomeGoals", goals == null ? "" : String.valueOf(goals[0]));
        o.addProperty("AwayGoals", goals == null ? "" : String.valueOf(goals[1]));
        o.addProperty("TopLabel", "$C" + f.comp);
        o.addProperty("MiddleLabel", goals == null ? "$Time" : goals[0] + " - " + goals[1]);
        o.addProperty("BottomLabel", f.stadium);
        o.addProperty("ShowType", status.isEmpty() ? 0 : status.equals("FT") ? 2 : 1);
        o.addProperty("VideoLink", status.equals("FT") ? f.video : "");
        o.addProperty("CountryID", teamCountry.getOrDefault(f.home, 0));
        return o;
    }

    /** "" before kick-off, 1H, HT (45'-60'), 2H, FT 105 minutes after kick-off. */
    private static String status(Fixture f, long now) {
        // The phase depends on elapsed time alone, with no match feed behind it. For example, 50
        // minutes after kick-off gives HT, and 70 minutes gives 2H, which minute() shows as minute
        // 56.
        if (now < f.kick) return "";
        long played = (now - f.kick) / 60000;
        return played < 45 ? "1H" : played < 60 ? "HT" : played < 105 ? "2H" : "FT";
    }

    private static int minute(Fixture f, long now) {
        int played = (int) ((now - f.kick) / 60000);
        return switch (status(f, now)) {
            case "" -> 0;
            case "1H" -> played + 1;
            case "HT" -> 45;
            case "2H" -> played - 14;
            default -> 90;
        };
    }

    private List<JsonObject> events(Fixture f, long now) {
        JsonObject game = d.games.get(String.valueOf(f.GameID));
        List<JsonObject> out = new ArrayList<>();
        if (game == null || !game.has("events") || status(f, now).isEmpty()) return out;
        int minute = minute(f, now);
        for (JsonElement e : game.getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("Minute").getAsInt() <= minute) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingInt((JsonObject e) -> e.get("Minute").getAsInt()).reversed());
        return out;
    }

    /** Null before kick-off; counted from the goal events shown so far, else the hg/ag of the file. */
    private int[] goals(Fixture f, long now) {
        if (status(f, now).isEmpty()) return null;
        JsonObject game = d.games.get(String.valueOf(f.GameID));
        if (game == null || !game.has("events")) return new int[]{f.hg == null ? 0 : f.hg, f.ag == null ? 0 : f.ag};
        int[] goals = new int[2];
        for (JsonObject e : events(f, now)) {
            if (e.has("isGoal") && e.get("isGoal").getAsBoolean()) goals[e.has("isHomeTeam") && e.get("isHomeTeam").getAsBoolean() ? 0 : 1]++;
        }
        return goals;
    }

    private JsonObject liveScore(int gameId, long now) {
        Fixture f = fixtureById(gameId);
        if (f == null || f.deleted != 0) return null;
        JsonObject game = d.games.get(String.valueOf(gameId));
        JsonObject o = game == null ? new JsonObject() : game.deepCopy();
        o.remove("predictions");
        String status = status(f, now);
        int[] goals = goals(f, now);
        o.addProperty("GameID", gameId);
        o.addProperty("GameDesc", teamName.get(f.home) + " - " + teamName.get(f.away));
        o.addProperty("GameStatus", status);
        o.addProperty("Minute", minute(f, now));
        o.addProperty("HomeTeamID", f.home);
        o.addProperty("AwayTeamID", f.away);
        o.addProperty("HomeTeam", teamName.get(f.home));
        o.addProperty("AwayTeam", teamName.get(f.away));
        o.addProperty("HomeTeamGoals", goals == null ? 0 : goals[0]);
        o.addProperty("AwayTeamGoals", goals == null ? 0 : goals[1]);
        o.addProperty("GameDateTime", nicosia(f.kick, ISO));
        o.addProperty("dtGameDateTime", nicosia(f.kick, ISO));
        if (!o.has("Stadium")) o.addProperty("Stadium", f.stadium);
        if (status.equals("FT") && !f.video.isEmpty()) o.addProperty("VideoLink", f.video);
        JsonArray events = new JsonArray();
        events(f, now).forEach(events::add);
        o.add("events", events);
        o.add("HomeTeamForm", form(f, f.home, 0, now));
        o.add("AwayTeamForm", form(f, f.away, 0, now));
        o.add("History", form(f, f.home, f.away, now));
        int[] votes = predictionTotals(gameId);
        o.addProperty("Prediction1", votes[0]);
        o.addProperty("PredictionX", votes[1]);
        o.addProperty("Prediction2", votes[2]);
        return o;
    }

    /** The last five finished games of team before this one (against the other team only, when given); Result is the team's W/D/L. */
    private JsonArray form(Fixture of, int team, int other, long now) {
        JsonArray out = new JsonArray();
        for (int i = d.fixtures.size() - 1; i >= 0 && out.size() < 5; i--) {
            Fixture f = d.fixtures.get(i);
            if (f.deleted != 0 || f.kick >= of.kick || !status(f, now).equals("FT") || f.home != team && f.away != team) continue;
            if (other != 0 && f.home != other && f.away != other) continue;
            int[] goals = goals(f, now);
            int mine = f.home == team ? goals[0] : goals[1], theirs = f.home == team ? goals[1] : goals[0];
            JsonObject o = new JsonObject();
            o.addProperty("Competition", f.comp);
            o.addProperty("Season", seasonName.getOrDefault(f.comp, ""));
            o.addProperty("GameDate", nicosia(f.kick, ISO));
            o.addProperty("HomeTeamID", f.home);
            o.addProperty("AwayTeamID", f.away);
            o.addProperty("HomeTeam", teamName.get(f.home));
            o.addProperty("AwayTeam", teamName.get(f.away));
            o.addProperty("Score", goals[0] + " - " + goals[1]);
            o.addProperty("Result", mine > theirs ? "W" : mine == theirs ? "D" : "L");
            o.addProperty("Stadium", f.stadium);
            out.add(o);
        }
        return out;
    }

    private int[] predictionTotals(int gameId) {
        int[] totals = new int[3];
        JsonObject game = d.games.get(String.valueOf(gameId));
        if (game != null && game.has("predictions")) {
            JsonArray base = game.getAsJsonArray("predictions");
            for (int i = 0; i < 3; i++) totals[i] = base.get(i).getAsInt();
        }
        int[] added = predictions.getOrDefault(gameId, new int[3]);
        for (int i = 0; i < 3; i++) totals[i] += added[i];
        return totals;
    }

    /** POST api/LiveScore {GameID, Prediction "1"|"X"|"2"}: one vote per device (address + User-Agent) and game, none once finished. */
    JsonElement predict(JsonObject body, String device) {
        int gameId = integer(body, "GameID");
        Fixture f = fixtureById(gameId);
        if (f == null || f.deleted != 0) throw new Refused("Unknown game.");
        int choice = switch (text(body, "Prediction").toUpperCase()) {
            case "1" -> 0;
            case "X" -> 1;
            case "2" -> 2;
            default -> throw new Refused("The prediction must be 1, X or 2.");
        };
        if (status(f, System.currentTimeMillis()).equals("FT")) throw new Refused("Predictions are closed for this game.");
        if (!predicted.add(device + "|" + gameId)) throw new Refused("You have already voted for this game.");
        predictions.computeIfAbsent(gameId, k -> new int[3])[choice]++;
        int[] totals = predictionTotals(gameId);
        JsonObject o = new JsonObject();
        o.addProperty("Prediction1", totals[0]);
        o.addProperty("PredictionX", totals[1]);
        o.addProperty("Prediction2", totals[2]);
        return o;
    }

    /** GET api/FixturesDates: the days (yyyy-MM-dd, Europe/Nicosia) with fixtures of the screen's scope. */
    JsonArray fixturesDates(Map<String, String> q) {
        int screen = switch (str(q, "currentscreen")) {
            case "Fixtures_U_Team" -> 1;
            case "Fixtures_U_League" -> 2;
            case "Fixtures_U_Following" -> 3;
            case "Fixtures_U_GameDay" -> 4;
            default -> 0;
        };
        if (screen == 0) return new JsonArray();
        return dates(scope(screen, num(q, "teamid"), num(q, "countryid"), ids(str(q, "followedteams"))));
    }

    /** For tests: the fixture goes to apps holding older data as a negative GameID, and from then on to nobody. */
    public synchronized boolean deleteFixture(int gameId) {
        Fixture f = fixtureById(gameId);
        if (f == null || f.deleted != 0) return false;
        f.deleted = stamp();
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="Comments and votes">
    /** POST api/ArticleComments: Action 0 stores a comment (reply: ComParID) and answers its ComID; 2-7 vote and answer "likes|dislikes". */
    JsonElement articleComment(JsonObject body) {
        int action = integer(body, "Action"), articleId = integer(body, "art_ID"), commentId = integer(body, "ComID");
        int user = integer(body, "userID");
        if (action == 0) {
            Article a = article(articleId);
            if (a == null) throw new Refused("Unknown article.");
            String text = text(body, "Body").trim();
            if (text.isEmpty()) throw new Refused("The comment is empty.");
            int parentId = integer(body, "ComParID");
            if (parentId != 0) {
                Comment parent = comment(parentId);
                if (parent == null || parent.art_ID != articleId) throw new Refused("Unknown comment.");
                if (parent.ComParID != 0) parentId = parent.ComParID;
            }
            Comment c = new Comment();
            c.ComID = nextComId++;
            c.art_ID = articleId;
            c.ComParID = parentId;
            c.userID = user;
            c.Body = text;
            c.at = System.currentTimeMillis();
            d.comments.add(c);
            a.changed = stamp();
            return new JsonPrimitive(c.ComID);
        }
        if (action < 2 || action > 7) throw new Refused("Unknown action.");
        int likes = action == 2 || action == 4 ? 1 : action == 3 || action == 7 ? -1 : 0;
        int dislikes = action == 5 || action == 7 ? 1 : action == 4 || action == 6 ? -1 : 0;
        if (commentId != 0) {
            Comment c = comment(commentId);
            if (c == null) throw new Refused("Unknown comment.");
            c.Likes = Math.max(0, c.Likes + likes);
            c.Dislikes = Math.max(0, c.Dislikes + dislikes);
            if (user != 0) votes.removeIf(v -> v.comId() == commentId && v.userId() == user);
            if (likes > 0 || dislikes > 0) votes.add(new Vote(commentId, user, likes > 0, System.currentTimeMillis()));
            return new JsonPrimitive(c.Likes + "|" + c.Dislikes);
        }
        Article a = article(articleId);
        if (a == null) throw new Refused("Unknown article.");
        a.UpVote = Math.max(0, a.UpVote + likes);
        a.DownVote = Math.max(0, a.DownVote + dislikes);
        a.changed = stamp();
        return new JsonPrimitive(a.UpVote + "|" + a.DownVote);
    }

    /** Parents oldest first, each followed by its replies. */
    private JsonArray thread(int articleId) {
        JsonArray out = new JsonArray();
        for (Comment p : d.comments) {
            if (p.art_ID != articleId || p.ComParID != 0) continue;
            out.add(commentJson(p));
            for (Comment r : d.comments) if (r.ComParID == p.ComID) out.add(commentJson(r));
        }
        return out;
    }

    private JsonObject commentJson(Comment c) {
        User u = user(c.userID);
        JsonObject o = new JsonObject();
        o.addProperty("ComID", c.ComID);
        o.addProperty("ComParID", c.ComParID);
        o.addProperty("art_ID", c.art_ID);
        o.addProperty("userID", c.userID);
        o.addProperty("Username", u != null ? name(u) : c.userID == 0 ? "Guest" : "User " + c.userID);
        o.addProperty("PhotoUrl", u != null && u.PhotoUrl != null ? u.PhotoUrl : "");
        o.addProperty("Body", c.Body);
        o.addProperty("MessageDate", utc(c.at, ISO));
        o.addProperty("Likes", c.Likes);
        o.addProperty("Dislikes", c.Dislikes);
        o.addProperty("NoOfCom", d.comments.stream().filter(r -> r.ComParID == c.ComID).count());
        return o;
    }

    private int commentCount(int articleId) {
        return (int) d.comments.stream().filter(c -> c.art_ID == articleId).count();
    }

    /** GET api/PersonalNotifications: replies (0) and votes (1 like, 2 dislike) on the user's comments, new articles of their teams (3, community 7), goals in their teams' games (4, ActionID = GameID). */
    JsonObject notifications(Map<String, String> q) {
        int userId = num(q, "userid");
        Map<String, String> texts = d.notifTexts.getOrDefault(str(q, "lang"), d.notifTexts.values().stream().findFirst().orElse(Map.of()));
        List<JsonObject> out = new ArrayList<>();
        if (userId != 0) {
            Set<Integer> mine = new HashSet<>();
            for (Comment c : d.comments) if (c.userID == userId) mine.add(c.ComID);
            for (Comment c : d.comments) {
                if (c.userID != userId && mine.contains(c.ComParID)) {
                    out.add(notification(c.art_ID, 0, String.format(texts.getOrDefault("reply", "%s"), who(c.userID, texts)), c.Body, c.at, ""));
                }
            }
            for (Vote v : votes) {
                Comment c = comment(v.comId());
                if (c == null || c.userID != userId || v.userId() == userId) continue;
                out.add(notification(c.art_ID, v.like() ? 1 : 2, String.format(texts.getOrDefault(v.like() ? "like" : "dislike", "%s"), who(v.userId(), texts)), c.Body, v.at(), ""));
            }
            JsonObject s = settings.get(userId);
            if (s != null) {
                Set<Integer> teams = new HashSet<>();
                if (s.has("FavouriteTeamID")) teams.add(s.get("FavouriteTeamID").getAsInt());
                if (s.has("lstFollowedTeams") && s.get("lstFollowedTeams").isJsonArray()) {
                    for (JsonElement t : s.getAsJsonArray("lstFollowedTeams")) teams.add(t.getAsInt());
                }
                items(a -> !a.video && teams.stream().anyMatch(t -> has(a.teams, t))).stream().limit(5).forEach(a ->
                        out.add(notification(a.ID, a.ComWriterID > 0 ? 7 : 3, a.Title, a.Summary, a.posted, a.Url)));
                for (Fixture f : d.fixtures) {
                    if (f.deleted != 0 || !teams.contains(f.home) && !teams.contains(f.away)) continue;
                    for (JsonObject e : events(f, System.currentTimeMillis())) {
                        if (e.has("isGoal") && e.get("isGoal").getAsBoolean()) out.add(notification(f.GameID, 4,
                                e.get("Title").getAsString() + " " + e.get("Result").getAsString(), e.get("Player").getAsString(), f.kick + e.get("Minute").getAsInt() * 60000L, ""));
                    }
                }
            }
        }
        String after = str(q, "afterdate");
        JsonArray entries = new JsonArray();
        out.stream().filter(n -> after.isEmpty() || n.get("PostDate").getAsString().compareTo(after) > 0)
                .sorted(Comparator.comparing((JsonObject n) -> n.get("PostDate").getAsString()).reversed()).forEach(entries::add);
        JsonObject o = new JsonObject();
        o.add("lstEntries", entries);
        return o;
    }

    private static JsonObject notification(int actionId, int type, String title, String description, long at, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("ActionID", actionId);
        o.addProperty("Type", type);
        o.addProperty("Title", title);
        o.addProperty("Description", description);
        o.addProperty("PostDate", utc(at, MINUTES));
        o.addProperty("ActionURL", url);
        return o;
    }

    private String who(int userId, Map<String, String> texts) {
        User u = user(userId);
        return u != null ? name(u) : texts.getOrDefault("someone", "");
    }
    //</editor-fold>

    //<editor-fold desc="Users, settings, photos">
    /** POST api/UserSettings: stores the settings (news and SourceListExclude as numbers) and answers their stamp. */
    JsonElement saveSettings(JsonObject body) {
        List<JsonElement> entries = new ArrayList<>();
        if (body.has("lstTeamNotifications") && body.get("lstTeamNotifications").isJsonArray()) {
            body.getAsJsonArray("lstTeamNotifications").forEach(entries::add);
        }
        if (body.has("NotificationsForSingleGames")) entries.add(body.get("NotificationsForSingleGames"));
        for (JsonElement e : entries) {
            if (!e.isJsonObject()) continue;
            for (String key : new String[]{"news", "SourceListExclude"}) {
                if (!e.getAsJsonObject().has(key) || !e.getAsJsonObject().get(key).isJsonArray()) continue;
                JsonArray list = e.getAsJsonObject().getAsJsonArray(key), numbers = new JsonArray();
                for (JsonElement v : list) {
                    String s = v.isJsonPrimitive() ? v.getAsString().replace("M", "") : "";
                    numbers.add(s.matches("-?\\d+") ? new JsonPrimitive(Integer.parseInt(s)) : v);
                }
                e.getAsJsonObject().add(key, numbers);
            }
        }
        String stamp = format(stamp());
        int userId = integer(body, "UserId");
        if (userId != 0) {
            settings.put(userId, body);
            settingsStamp.put(userId, stamp);
        }
        return new JsonPrimitive(stamp);
    }

    /** GET api/UserSettings?UserID=&LastUserSettingsDate= (CheckUserSettings). */
    JsonObject checkSettings(Map<String, String> q) {
        int userId = num(q, "userid");
        String stamp = settingsStamp.get(userId);
        JsonObject o = new JsonObject();
        if (stamp != null && since(stamp) > since(q.get("lastusersettingsdate"))) o.add("LastServerUserSettings", settings.get(userId));
        o.addProperty("LastDateTimeServerUserSettings", stamp == null ? "" : stamp);
        return o;
    }

    /** POST api/ProfilePhoto {UserID, strImage (Base64)}: answers the URL under which this server serves the image. */
    JsonElement savePhoto(JsonObject body, String base) {
        int userId = Integer.parseInt(text(body, "UserID").trim());
        byte[] image = Base64.getMimeDecoder().decode(text(body, "strImage"));
        if (image.length == 0) throw new Refused("The image is empty.");
        String name = userId + "-" + stamp() + ".jpg";
        String old = photoOf.put(userId, name);
        if (old != null) photos.remove(old);
        photos.put(name, image);
        String url = base + "photos/" + name;
        User u = user(userId);
        if (u != null) u.PhotoUrl = url;
        return new JsonPrimitive(url);
    }

    synchronized byte[] photo(String name) {
        return photos.get(name);
    }

    /** DELETE api/UserData: the user, their settings and photo; 400 when the account does not match the UserID. */
    JsonElement deleteUser(String userIdText, String accountId, String accountType) {
        int userId = Integer.parseInt(userIdText.trim());
        User u = user(userId);
        if (u != null) {
            if (!Objects.equals(u.AccountID, accountId) || u.AccountType != Integer.parseInt(accountType.trim())) {
                throw new Refused("The account does not match this user.");
            }
            d.users.remove(u);
            settings.remove(userId);
            settingsStamp.remove(userId);
            String photo = photoOf.remove(userId);
            if (photo != null) photos.remove(photo);
        }
        return ApiServer.message("The account was deleted.");
    }

    /** POST api/UserData: see ApiServer for the shapes. */
    JsonElement register(JsonObject body) {
        User in = ApiServer.GSON.fromJson(body, User.class);
        if (in.AccountType == 1) {
            String mail = in.EmailAddress == null ? "" : in.EmailAddress.trim();
            if (!mail.matches("[^@\\s]+@[^@\\s]+")) throw new Refused("A valid e-mail address is needed.");
            if (in.Password == null || in.Password.isEmpty()) throw new Refused("A password is needed.");
            if (byEmail(mail) != null) throw new Refused("This e-mail address is already registered.");
            in.EmailAddress = mail;
            in.AccountID = mail;
        } else if (in.AccountType == 2 || in.AccountType == 3) {
            if (in.AccountID == null || in.AccountID.isBlank()) throw new Refused("The account id is missing.");
            for (User u : d.users) {
                if (u.AccountType == in.AccountType && in.AccountID.equals(u.AccountID)) {
                    if (in.Token != null && !in.Token.isEmpty()) u.Token = in.Token;
                    return userJson(u);
                }
            }
            in.Password = null;
        } else {
            throw new Refused("Unknown account type.");
        }
        in.UserID = nextUserId++;
        in.Name = name(in);
        if (in.PhotoUrl == null) in.PhotoUrl = "";
        in.Action = 0;
        d.users.add(in);
        return userJson(in);
    }

    /** GET api/UserData?username= (phase 1): Action 1 = an e-mail account exists, 0 = none. */
    JsonElement lookup(Map<String, String> q) {
        String mail = str(q, "username");
        if (mail.isEmpty()) throw new Refused("An e-mail address is needed.");
        JsonObject o = new JsonObject();
        o.addProperty("EmailAddress", mail);
        o.addProperty("AccountType", 1);
        o.addProperty("Action", byEmail(mail) != null ? 1 : 0);
        return o;
    }

    /** GET api/UserData?username=&code1=<Base64 of the password>&code2=<UniqueKey>&MobileType=1 (phase 2). */
    JsonElement login(Map<String, String> q) {
        User u = byEmail(str(q, "username"));
        String password = new String(Base64.getDecoder().decode(str(q, "code1")), StandardCharsets.UTF_8);
        if (u == null || !Objects.equals(u.Password, password)) throw new Refused("Wrong e-mail address or password.");
        if (!str(q, "code2").isEmpty()) u.UniqueKey = str(q, "code2");
        return userJson(u);
    }

    /** POST api/PwdManager {EmailAddress}. */
    JsonElement resetPassword(JsonObject body) {
        String mail = text(body, "EmailAddress").trim();
        if (byEmail(mail) == null) throw new Refused("No account uses this e-mail address.");
        // No e-mail is sent here. The only check is that an e-mail account exists, and then the
        // confirmation text is returned.
        return ApiServer.message("Instructions to reset the password were sent to " + mail + ".");
    }

    private JsonObject userJson(User u) {
        JsonObject o = ApiServer.GSON.toJsonTree(u).getAsJsonObject();
        o.remove("Password");
        return o;
    }

    private static String name(User u) {
        if (u.Name != null && !u.Name.isBlank()) return u.Name;
        String full = ((u.FirstName == null ? "" : u.FirstName) + " " + (u.LastName == null ? "" : u.LastName)).trim();
        return !full.isEmpty() ? full : u.EmailAddress != null ? u.EmailAddress.replaceAll("@.*", "") : "User " + u.UserID;
    }

    private User byEmail(String mail) {
        for (User u : d.users) if (u.AccountType == 1 && u.EmailAddress != null && u.EmailAddress.equalsIgnoreCase(mail.trim())) return u;
        return null;
    }

    private User user(int id) {
        for (User u : d.users) if (u.UserID == id) return u;
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">
    private Article article(int id) {
        for (Article a : d.articles) if (a.ID == id) return a;
        return null;
    }

    private Comment comment(int id) {
        for (Comment c : d.comments) if (c.ComID == id) return c;
        return null;
    }

    private Fixture fixtureById(int id) {
        for (Fixture f : d.fixtures) if (f.GameID == id) return f;
        return null;
    }

    private List<List<String>> rows(String code) {
        JsonElement t = d.tables.get(code);
        return t == null ? List.of() : ApiServer.GSON.fromJson(t.getAsJsonArray().get(0), new TypeToken<List<List<String>>>() { }.getType());
    }

    private LocalDate dateOf(Fixture f) {
        return Instant.ofEpochMilli(f.kick).atZone(NICOSIA).toLocalDate();
    }

    private synchronized long stamp() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    private static String format(long stamp) {
        return utc(stamp, STAMP);
    }

    /** A stamp this server gave out; "-", "" or anything else means "never". */
    private static long since(String stamp) {
        try {
            return LocalDateTime.parse(stamp.trim(), STAMP).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException e) {
            return NEVER;
        }
    }

    private static String utc(long ms, DateTimeFormatter f) {
        return f.format(Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC));
    }

    private static String nicosia(long ms, DateTimeFormatter f) {
        return f.format(Instant.ofEpochMilli(ms).atZone(NICOSIA));
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), ANY_DAY);
        } catch (RuntimeException e) {
            throw new Refused("Bad date: " + text);
        }
    }

    private static boolean has(int[] list, int value) {
        for (int v : list) if (v == value) return true;
        return false;
    }

    private static Set<Integer> ids(String list) {
        Set<Integer> out = new LinkedHashSet<>();
        for (String p : list.split(",")) {
            if (p.trim().matches("-?\\d+")) out.add(Integer.parseInt(p.trim()));
        }
        return out;
    }

    private static int num(Map<String, String> q, String key) {
        String v = str(q, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String str(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    private static int integer(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
    //</editor-fold>
}
