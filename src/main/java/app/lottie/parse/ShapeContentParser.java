/*
 * Parses one animated shape path into a PathKeyframe by passing the reader to KeyframeParser along
 * with the device dp scale and ValueFactory.
 */
package app.lottie.parse;

import java.io.EOFException;

import com.airbnb.lottie.LottieComposition;
import json.JsonReader;
import keyframe.PathKeyframe;
import utils.Utils;
import value.Keyframe;

abstract class ShapeContentParser {
    static PathKeyframe parse(JsonReader jsonReader, LottieComposition composition) throws EOFException {
        // A value that starts with an object is treated as a shape inside an array, and this flag
        // is passed on to KeyframeParser.
        boolean isShapeWithinArray = jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT;
        Keyframe animation = KeyframeParser.parse(jsonReader, composition, Utils.dpScale(),
                ValueFactory.INSTANCE, isShapeWithinArray, false);
        return new PathKeyframe(composition, animation);
    }
}
