/*
 * Reads the name, mode id and hidden flag of a merge-paths object into a MergePaths. Keys are
 * matched against the precomputed NAMES options, whose positions 0 to 2 map to the switch cases.
 * The loop never opens or closes the object, so the caller must call beginObject before it and
 * endObject after it.
 */
package app.lottie.parse;

import java.io.EOFException;

import json.JsonReader;
import model.MergePaths;

abstract class MergePathsParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

    static MergePaths parse(JsonReader jsonReader) throws EOFException {
        String name = null;
        MergePaths.MergePathsMode mode = null;
        boolean hidden = false;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(NAMES)) {
                case 0:
                    name = jsonReader.nextString();
                    break;
                case 1:
                    // The integer id is turned into a mode by MergePathsMode.forId; if the key is
                    // absent, mode stays null.
                    mode = MergePaths.MergePathsMode.forId(jsonReader.nextInt());
                    break;
                case 2:
                    hidden = jsonReader.nextBoolean();
                    break;
                default:
                    // unknown key: skip it together with its value
                    jsonReader.skipName();
                    jsonReader.skipValue();
            }
        }
        return new MergePaths(name, mode, hidden);
    }
}
