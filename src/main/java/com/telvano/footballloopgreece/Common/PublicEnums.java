/*
 * Groups small shared type sets: enums for tabs and list layout kinds, and int-constant classes
 * for notification types, league name placements and country sets. The int classes are plain
 * constants, so nothing stops a caller from passing an unlisted value.
 */
package com.telvano.footballloopgreece.Common;

public class PublicEnums {

        /**
         * Ordinals run from 0 to 5 in declaration order, so reordering the values changes
         * ordinal() and compareTo results.
         */
        public enum Tab {
            Tab0,
            Tab1,
            Tab2,
            Tab3,
            Tab4,
            TabLiveScore
        }

        public static class PersonalisedNotificationType {
            public static final int Comment = 0;
            public static final int Like = 1;
            public static final int Dislike = 2;
            public static final int NewArticle = 3;
            public static final int Goal = 4;
            public static final int Red = 5;
            public static final int MatchStartFinish = 6;
            public static final int CommunityWriter = 7;
            public static final int Lineups = 8;
            public static final int Highlights = 9;
            /**
             * None is 10, not the last value, and HalfTime follows it at 11.
             */
            public static final int None = 10;
            public static final int HalfTime = 11;
        }


        public static class LeagueNameType {
            public static final int LeagueRow = 0;
            public static final int SlidingPanel = 1;
            public static final int FixturesTab = 2;
            public static final int TopNewsTab = 3;
        }

        /**
         * Four levels numbered 0 to 3, where each name extends the previous one.
         */
        public static class CountriesIncluded {
            public static final int CYGRRUBREN = 0;
            public static final int CYGRRUBRENSPITFRGEPO = 1;
            public static final int CYGRRUBRENSPITFRGEPOECPECHCOAR = 2;
            public static final int CYGRRUBRENSPITFRGEPOECPECHCOARCY2GR2 = 3;
        }


        public enum RecyclerLayoutType {
            LinearLayoutManager,
            GridLayoutManager,
            GridLayoutManagerSpanSizeLookup,
            StaggeredGridLayoutManager

        }



}
