/*
 * Holds one ordered map from integer keys to strings, starting null.
 */
package com.telvano.footballloopgreece.Objects;

import java.util.LinkedHashMap;

public class SavedShownPopups {
    public LinkedHashMap<Integer,String> shownPopupsMap;
}
