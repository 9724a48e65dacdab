/*
 * Orders messages newest first by swapping the operands, so larger timestamps sort earlier.
 */
package ui.components.im

import com.dratera.biubiuclubchat.data.model.im.IMMessage

class TimestampDescComparator : Comparator<IMMessage> {
    override fun compare(o1: IMMessage, o2: IMMessage): Int = compareValues(o2.timestamp, o1.timestamp)
}
