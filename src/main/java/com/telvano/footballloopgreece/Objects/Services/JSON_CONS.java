/*
 * Holds the integer ids of countries and the column positions used to read rows of server table
 * data, where each row is a list of strings. A row is read with get(position), as DR_NewsEntry
 * does with JSON_Media.Name to pull column 1 from a media row. Each nested class belongs to one
 * kind of table, and its positions are only valid for rows of that table. The position constants
 * are non-final static bytes, while the country ids are final ints.
 */
package com.telvano.footballloopgreece.Objects.Services;

//This class contains constants for the JSON data
public class JSON_CONS {
    /**
     * Country ids as integers from 1 to 19; CYPRUS2 and GREECE2 are separate ids, 18 and 19, from
     * CYPRUS and GREECE.
     */
    public static class JSON_CountryIDS {
        public static final int CYPRUS = 1;
        public static final int GREECE = 2;
        public static final int ENGLAND = 3;
        public static final int RUSSIA = 4;
        public static final int BRAZIL = 5;
        public static final int UEFA = 6;
        public static final int INTERNATIONAL = 7;
        public static final int SPAIN = 8;
        public static final int ITALY = 9;
        public static final int FRANCE = 10;
        public static final int GERMANY = 11;
        public static final int PORTUGAL = 12;
        public static final int ECUADOR = 13;
        public static final int CHILE = 14;
        public static final int PERU = 15;
        public static final int ARGENTINA = 16;
        public static final int COLOMBIA = 17;
        public static final int CYPRUS2 = 18;
        public static final int GREECE2 = 19;
    }

    /**
     * Standings columns run from Points at 0 to TeamID at 9, so every position from 0 to 9 has a
     * name.
     */
    public static class JSON_Standings {
        public static byte Points = 0;
        public static byte GoalDifference = 1;
        public static byte Loses = 2;
        public static byte Ties = 3;
        public static byte Wins = 4;
        public static byte Games = 5;
        public static byte TeamName = 6;
        public static byte ImageId = 7;
        public static byte Number = 8;
        public static byte TeamID = 9;
    }

    /**
     * A media row holds ID, Name, TeamID and Country in columns 0 to 3.
     */
    public static class JSON_Media {
        public static byte ID = 0;
        public static byte Name = 1;
        public static byte TeamID = 2;
        public static byte Country = 3;
    }

    public static class JSON_Countries
    {
        public static byte ID = 0;
        public static byte Name = 1;
        public static byte LeagueSeasonID = 2;
    }
    public static class JSON_LeagueSeason
    {
        public static byte ID = 0;
        public static byte Name = 1;
        public static byte Country = 2;
        public static byte CompetitionID = 3;
    }
    /**
     * Here Name comes before ID, the reverse of the media, country and league season tables.
     */
    public static class JSON_Competitions
    {
        public static byte Name = 0;
        public static byte ID = 1;
        public static byte Country = 2;
    }
    /**
     * Goals is column 0 even though it is declared last; the other columns run from 1 to 6.
     */
    public static class JSON_TopScorers
    {
        public static byte PlayerName = 1;
        public static byte TeamName = 2;
        public static byte TeamLogo = 3;
        public static byte PlayerOrder = 4;
        public static byte PlayerNumber = 5;
        public static byte PlayerID = 6;
        public static byte Goals = 0;
    }
    /**
     * RedCards is column 0, and no constant names column 7.
     */
    public static class JSON_SquadPlayers
    {
        public static byte YellowCards = 1;
        public static byte Goals = 2;
        public static byte TotalTime = 3;
        public static byte Startup = 4;
        public static byte Substitue = 5;
        public static byte Name = 6;
        public static byte RedCards = 0;
        public static byte Number = 8;
        public static byte PlayerID = 9;
    }
    public static class JSON_SquadCoach
    {
        public static byte Name = 0;
        public static byte CoachID = 1;
    }
    /**
     * Only columns 1 and 3 are named.
     */
    public static class JSON_TVRadio
    {
        public static byte Name = 1;
        public static byte Url = 3;
    }
    public static class JSON_Stats
    {
        public static byte Totals = 0;
        public static byte Away = 1;
        public static byte Home = 2;
        public static byte Summary = 3;
    }
    /**
     * Columns 0 and 5 are not named here.
     */
    public static class JSON_AllTeams
    {
        public static byte IsActiveTeam = 1;
        public static byte Country = 2;
        public static byte Name = 3;
        public static byte ShortName = 4;
        public static byte TeamID = 6;
    }
    public static class JSON_AllTeamsHistory
    {
        public static byte TeamID = 0;
        public static byte HistoryURL = 1;
        public static byte HistoryText = 2;
        public static byte DisplayName = 3;
    }
    //JSON_RefereeSummary REFEREE 1) Totasl Summary 2) Average per game 3) Summary
    public static class JSON_RefereeDetailsSection1
    {
        public static byte Total=0;
        public static byte AwayGames=1;
        public static byte TieGames=2;
        public static byte HomeGames=3;
        public static byte SummaryName=4;
    }
    public static class JSON_RefereeDetailsSection2
    {
        public static byte Total=0;
        public static byte Avg=1;
        public static byte SummaryName=2;
    }
    /**
     * Each Bottom column sits five places after its Top pair: GamesTop 6 and GamesBottom 11,
     * RedCardsTop 4 and RedCardsBottom 9.
     */
    public static class JSON_RefereeDetailsSection3
    {
        public static byte GameDate=3;
        public static byte GamesTop=6,GamesBottom=11;
        public static byte YellowCardsTop=5,YellowCardsBottom=10;
        public static byte RedCardsTop=4,RedCardsBottom=9;
        public static byte TeamTop=7,TeamBottom=12;
        public static byte TeamIDTop=8,TeamIDBottom=13;
    }

    /**
     * Columns 1 to 5 are named; column 0 is not.
     */
    public static class JSON_RefereesTable
    {
        public static byte NumberOfGames = 1;
        public static byte RedCards = 2;
        public static byte YellowCards = 3;
        public static byte Name = 4;
        public static byte RefID= 5;
    }
}
