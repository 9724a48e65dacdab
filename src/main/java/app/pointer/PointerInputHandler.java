/*
 * Adds to j_2 one handlePointerInput method taking a w_2 scope, an a_2 block and an f_2 value.
 */
package app.pointer;

import androidx.compose.ui.layout.w_2;
import androidx.compose.ui.node.j_2;

import ld.f_2;

import wd.a_2;

public interface PointerInputHandler extends j_2 {

    public Object handlePointerInput(w_2 pointerInputScope, a_2 block, f_2 continuation);
}
