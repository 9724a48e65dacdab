/*
 * Reads one mask object from a JSON stream and builds a Mask from its mode, path, opacity and
 * inversion flag. The method opens the object itself, dispatches on each key name, and closes it
 * before constructing the result, so the reader must be positioned at the start of the object.
 * Path and opacity are delegated to AnimatableValueParser with the same composition.
 */
package app.lottie.parse;

import java.io.EOFException;

import animatable.AnimatableIntegerValue;
import animatable.AnimatableShapeValue;
import com.airbnb.lottie.LottieComposition;
import json.JsonReader;
import model.Mask;
import utils.Logger;

abstract class MaskParser {
    /**
     * Any field missing from the JSON keeps its initial value: mode, path and opacity stay null
     * and inverted stays false.
     */
    static Mask parse(JsonReader jsonReader, LottieComposition composition) throws EOFException {
        Mask.MaskMode maskMode = null;
        AnimatableShapeValue maskPath = null;
        AnimatableIntegerValue opacity = null;
        boolean inverted = false;

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Keys are matched as plain strings, and a repeated key overwrites the value read
            // earlier.
            switch (jsonReader.nextName()) {
                case "mode":
                    String modeName = jsonReader.nextString();
                    switch (modeName) {
                        case "a":
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                            break;
                        case "s":
                            maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
                            break;
                        // An intersect mask adds a warning to the composition before the intersect
                        // mode is recorded.
                        case "i":
                            composition.addWarning("Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
                            break;
                        case "n":
                            maskMode = Mask.MaskMode.MASK_MODE_NONE;
                            break;
                        // Any other mode code is logged and falls back to add instead of failing
                        // the parse.
                        default:
                            Logger.warning("Unknown mask mode " + modeName + ". Defaulting to Add.");
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                    }
                    break;
                case "pt":
                    maskPath = AnimatableValueParser.parseShapeData(jsonReader, composition);
                    break;
                case "o":
                    opacity = AnimatableValueParser.parseInteger(jsonReader, composition);
                    break;
                case "inv":
                    inverted = jsonReader.nextBoolean();
                    break;
                // Unrecognised keys have their value skipped so the reader stays aligned on the
                // next name.
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        return new Mask(maskMode, maskPath, opacity, inverted);
    }
}
