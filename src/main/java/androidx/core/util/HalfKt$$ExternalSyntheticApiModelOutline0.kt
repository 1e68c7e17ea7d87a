/*
 * Static helpers build a LocaleList from a Locale array, a PrecomputedText parameter builder from
 * a TextPaint, and a DisplayCutout from an inset rect plus bounding rects.
 */
package androidx.core.util

import android.graphics.Rect
import android.os.LocaleList
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.DisplayCutout
import java.util.Locale

object `HalfKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(localeArr: Array<Locale>): LocaleList {
        // The array is spread into the vararg constructor, so its order becomes the list's locale
        // priority order.
        return LocaleList(*localeArr)
    }

    @JvmStatic
    fun m(textPaint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(textPaint)
    }

    @JvmStatic
    fun m(rect: Rect, list: List<Rect>?): DisplayCutout {
        return DisplayCutout(rect, list)
    }
}
