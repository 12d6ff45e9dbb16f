// Stand-in for io.github.armcha:AutoLinkTextView (io.github.armcha.autolink): a TextView that finds
// links of the added modes in its text, shows each through its transformation and makes it clickable.
package io.github.armcha.autolink

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

open class Mode(val regex: Regex)

object MODE_URL : Mode(Regex("""(https?://|www\.)[\w\-.~:/?#\[\]@!$&'()*+,;=%]+"""))

class AutoLinkItem(val mode: Mode, val originalText: String, val transformedText: String)

class AutoLinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    // Nullable: TextView's constructor calls setText before these are initialised.
    private var modes: MutableList<Mode>? = mutableListOf()
    private var transformations: MutableMap<String, String>? = mutableMapOf()
    private var urlColor = Color.BLUE
    private var onClick: ((AutoLinkItem) -> Unit)? = null
    private var raw: CharSequence? = null

    init { movementMethod = LinkMovementMethod.getInstance() }

    fun addAutoLinkMode(vararg m: Mode) { modes!!.addAll(m); refresh() }
    fun addUrlTransformations(vararg t: Pair<String, String>) { transformations!!.putAll(t); refresh() }
    fun setUrlModeColor(color: Int) { urlColor = color; refresh() }
    fun onAutoLinkClick(body: (AutoLinkItem) -> Unit) { onClick = body }

    private fun refresh() { raw?.let { text = it } }

    override fun setText(text: CharSequence?, type: BufferType?) {
        val ms = modes
        if (ms == null || text == null) return super.setText(text, type)
        raw = text
        val out = SpannableStringBuilder()
        var last = 0
        ms.flatMap { m -> m.regex.findAll(text).map { m to it } }.sortedBy { it.second.range.first }
            .forEach { (mode, match) ->
                if (match.range.first < last) return@forEach
                out.append(text.subSequence(last, match.range.first))
                val item = AutoLinkItem(mode, match.value, transformations!![match.value] ?: match.value)
                val start = out.length
                out.append(item.transformedText)
                out.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) { onClick?.invoke(item) }
                    override fun updateDrawState(ds: TextPaint) { ds.color = urlColor }
                }, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                last = match.range.last + 1
            }
        out.append(text.subSequence(last, text.length))
        super.setText(out, BufferType.SPANNABLE)
    }
}
