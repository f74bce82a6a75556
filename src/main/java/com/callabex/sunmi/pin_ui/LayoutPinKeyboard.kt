/*
 * Custom ConstraintLayout that shows a pad of ten digit buttons, styles it from PinViewProperties
 * XML attributes while it is being built, and serves PIN entry through LayoutPinViewHelper. During
 * construction, setup reads the attributes and passes them through the public setters, which
 * callers can also use later to restyle the pad. During entry, newEntry binds the TextView that
 * shows progress, and setPinLength updates it. getKeyMap and the geometry getters describe a grid
 * of 3 columns by 5 rows, anchored at button 1, whose cells map to key codes.
 */
package com.callabex.sunmi.pin_ui

import android.content.Context
import android.graphics.Point
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.sunmi.R
import com.callabex.sunmi.databinding.LayoutSunmiPinKeyboardBinding
import com.callabex.transactionstate.utils.TextUtils

class LayoutPinKeyboard(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), LayoutPinViewHelper {

    /**
     * Indices into the PinViewProperties styleable array, used by setup to read each attribute
     * from the TypedArray.
     */
    val index0 = R.styleable.PinViewProperties_padTextColor
    val index1 = R.styleable.PinViewProperties_cancelTextColor
    val index2 = R.styleable.PinViewProperties_submitTextColor
    val index3 = R.styleable.PinViewProperties_correctionTextColor
    val index4 = R.styleable.PinViewProperties_separatorColor
    val index5 = R.styleable.PinViewProperties_backgroundColor
    val index6 = R.styleable.PinViewProperties_numCharSize
    val index7 = R.styleable.PinViewProperties_letterCharSize
    val index8 = R.styleable.PinViewProperties_separatorSize
    val index9 = R.styleable.PinViewProperties_borderSize
    val index10 = R.styleable.PinViewProperties_borderColor
    val index11 = R.styleable.PinViewProperties_actionCharSize

    /**
     * Inflated and attached as a property initializer, so it exists before the init block below
     * runs setup; an init placed above this line would see no binding yet.
     */
    private val binding = LayoutSunmiPinKeyboardBinding.inflate(LayoutInflater.from(context), this, true)

    // Key codes used in the PIN pad key map
    private val cancel = 27
    private val clear = 12
    private val submit = 13

    /**
     * Holds the TextView that shows PIN progress; it is null until newEntry assigns it, and
     * setPinLength does nothing while it is null.
     */
    var txtvwPin: TextView? = null

    init {
        setup(context, attributeSet)
    }

    /**
     * Passes 0 for both the default style attribute and the default style resource, so values come
     * from the layout tag or the theme, and otherwise from the defaults below: black text and
     * transparent separators, background and border.
     */
    private fun setup(context: Context, attributeSet: AttributeSet) {
        val ta = context.theme.obtainStyledAttributes(attributeSet, R.styleable.PinViewProperties, 0, 0)
        val defPadTextColor = ContextCompat.getColor(context, android.R.color.black)
        val defCancelTextColor = ContextCompat.getColor(context, android.R.color.black)
        val defSubmitTextColor = ContextCompat.getColor(context, android.R.color.black)
        val defCorrectionTextColor = ContextCompat.getColor(context, android.R.color.black)
        val defSeparatorColor = ContextCompat.getColor(context, android.R.color.transparent)
        val defBackgroundColor = ContextCompat.getColor(context, android.R.color.transparent)
        val defNumCharSize = TextUtils.spToPx(30f, context)
        val defLetterCharSize = TextUtils.spToPx(16f, context)
        val defSeparatorSize = TextUtils.dpToPx(12f, context)
        val defBorderSize = TextUtils.dpToPx(12f, context)
        val defBorderColor = ContextCompat.getColor(context, android.R.color.transparent)
        val defActionCharSize = TextUtils.dpToPx(24f, context)

        //read values from custom attribute file
        val padTextColor = ta.getColor(index0, defPadTextColor)
        ta.getColor(index1, defCancelTextColor)
        ta.getColor(index2, defSubmitTextColor)
        ta.getColor(index3, defCorrectionTextColor)
        val separatorColor = ta.getColor(index4, defSeparatorColor)
        val backgroundColor = ta.getColor(index5, defBackgroundColor)
        val numCharSize = ta.getDimensionPixelSize(index6, defNumCharSize)
        val letterCharSize = ta.getDimensionPixelSize(index7, defLetterCharSize)
        val separatorSize = ta.getDimensionPixelSize(index8, defSeparatorSize)
        val borderSize = ta.getDimensionPixelSize(index9, defBorderSize)
        val borderColor = ta.getColor(index10, defBorderColor)
        ta.getDimensionPixelSize(index11, defActionCharSize)

        // The TypedArray is recycled only after every read, because values must not be read from
        // it once it is recycled.
        ta.recycle()

        //apply attribute values
        setPadTextColor(padTextColor)
        setSeparatorColor(separatorColor)
        setBackgroundColor(backgroundColor)
        setPinPadCharacterSize(numCharSize, letterCharSize)
        setSperatorSize(separatorSize)
        setBorderSize(borderSize)
        setBorderColor(borderColor)
    }

    fun setPadTextColor(color: Int) {
        val padBtns = arrayListOf(
            binding.btnPAD0,
            binding.btnPAD1,
            binding.btnPAD2,
            binding.btnPAD3,
            binding.btnPAD4,
            binding.btnPAD5,
            binding.btnPAD6,
            binding.btnPAD7,
            binding.btnPAD8,
            binding.btnPAD9
        )
        padBtns.forEach {
            it.setTextColor(color)
        }
    }

    fun setSeparatorColor(color: Int) {
        val separators = arrayListOf<View>(
            binding.vwHorSepTop,
            binding.vwHorSepMid1,
            binding.vwHorSepMid2,
            binding.vwHorSepBot,
            binding.vwVertSepLeft,
            binding.vwVertSepRight
        )
        separators.forEach {
            it.setBackgroundColor(color)
        }
    }

    /**
     * Rebuilds each digit button's text as a SpannableString: index 0 gets numCharSize in pixels
     * (dip false), and if the text is longer than one character, indices 2 to the end get
     * letterCharSize, while index 1 gets neither span. For a five-character text the spans cover
     * 0..1 and 2..5.
     */
    fun setPinPadCharacterSize(numCharSize: Int, letterCharSize: Int) {
        val padBtns = arrayListOf(
            binding.btnPAD0,
            binding.btnPAD1,
            binding.btnPAD2,
            binding.btnPAD3,
            binding.btnPAD4,
            binding.btnPAD5,
            binding.btnPAD6,
            binding.btnPAD7,
            binding.btnPAD8,
            binding.btnPAD9
        )
        padBtns.forEach {
            val spannableString = SpannableString(it.text)
            spannableString.setSpan(AbsoluteSizeSpan(numCharSize, false), 0, 1, 0)
            if (spannableString.length > 1) {
                spannableString.setSpan(
                    AbsoluteSizeSpan(letterCharSize, false),
                    2,
                    spannableString.length,
                    0
                )
            }
            it.text = spannableString
        }
    }

    /**
     * Sets the thickness of the inner grid lines, as height for the four horizontal separators and
     * width for the two vertical ones; reassigning layoutParams makes each view request a new
     * layout.
     */
    fun setSperatorSize(size: Int) {
        val horSeps = arrayListOf<View>(
            binding.vwHorSepTop,
            binding.vwHorSepMid1,
            binding.vwHorSepMid2,
            binding.vwHorSepBot
        )
        horSeps.forEach {
            val lp = it.layoutParams
            lp.height = size
            it.layoutParams = lp
        }

        val vertSeps = arrayListOf<View>(
            binding.vwVertSepLeft,
            binding.vwVertSepRight
        )
        vertSeps.forEach {
            val lp = it.layoutParams
            lp.width = size
            it.layoutParams = lp
        }
    }

    /**
     * Uses the same pattern for the outer frame: the top and bottom borders take the size as
     * height, and the start and end borders take it as width.
     */
    fun setBorderSize(size: Int) {
        val horSeps = arrayListOf<View>(
            binding.vwBorderTop,
            binding.vwBorderBottom
        )
        horSeps.forEach {
            val lp = it.layoutParams
            lp.height = size
            it.layoutParams = lp
        }

        val vertSeps = arrayListOf<View>(
            binding.vwBorderStart,
            binding.vwBorderEnd
        )
        vertSeps.forEach {
            val lp = it.layoutParams
            lp.width = size
            it.layoutParams = lp
        }
    }

    fun setBorderColor(color: Int) {
        val borders = arrayListOf<View>(
            binding.vwBorderTop,
            binding.vwBorderBottom,
            binding.vwBorderStart,
            binding.vwBorderEnd
        )
        borders.forEach {
            it.setBackgroundColor(color)
        }
    }

    override fun getPinPadView(): ViewGroup {
        return this
    }

    override fun getPinDisplayView(): TextView? {
        return txtvwPin
    }

    /**
     * Starts a fresh entry: binds editText as the display, clears any earlier text, and keeps the
     * screen on while the pad is shown.
     */
    override fun newEntry(editText: TextView) {
        txtvwPin = editText
        getPinDisplayView()?.text = ""
        getPinPadView().keepScreenOn = true
    }

    /**
     * Posted to the display's UI thread, so it may be called from another thread; length 4 shows
     * the result of TextUtils.repeatText("*", 4).
     */
    override fun setPinLength(length: Int) {
        txtvwPin?.post {
            txtvwPin?.text = TextUtils.repeatText("*", length)
        }
    }

    /**
     * Builds a 64-byte map over a 3x5 grid read row by row. Cells 0-8 take the first nine
     * characters of padOrder as character-code bytes, cells 9 and 12 hold cancel (27), cell 10
     * takes the tenth character, cells 11 and 14 hold submit (13), cell 13 holds clear (12), and
     * cells 15-63 hold 0. padOrder therefore needs at least ten characters, and any extra ones are
     * ignored. For example, "1234567890" puts 49 at cell 0 and 48 at cell 10.
     */
    override fun getKeyMap(padOrder: String): ByteArray {
        var keyOrder = padOrder
        val map = ByteArray(64)
        for (i in map.indices) {
            val byte = if (i <= 8) {
                val b = keyOrder[0].code.toByte()
                if (keyOrder.length > 1) keyOrder = keyOrder.substring(1) else keyOrder = ""
                b
            } else if (i == 9 || i == 12) {
                cancel.toByte()
            } else if (i == 10) {
                val b = keyOrder[0].code.toByte()
                if (keyOrder.length > 1) keyOrder = keyOrder.substring(1) else keyOrder = ""
                b
            } else if (i == 11 || i == 14)
                submit.toByte()
            else if (i == 13)
                clear.toByte()
            else 0x00.toByte()

            map[i] = byte
        }
        return map
    }

    /**
     * Returns the screen coordinates of button 1's top-left corner, which anchors the grid; this
     * and the size getters are meaningful only after layout, since widths are zero before that.
     */
    override fun getStartPoint(): Point {
        val array = intArrayOf(0, 0)
        binding.btnPAD1.getLocationOnScreen(array)
        return Point(array[0], array[1])
    }

    override fun getButtonWidth(): Int {
        return binding.btnPAD1.width
    }

    override fun getButtonHeight(): Int {
        return binding.btnPAD1.height
    }

    /**
     * Matches the three cells per row that getKeyMap assumes; getRowCount's 5 covers its 15 used
     * cells.
     */
    override fun getColumnCount(): Int {
        return 3
    }

    override fun getRowCount(): Int {
        return 5
    }

    /**
     * Returns the width of the left vertical separator, as set by setSperatorSize.
     */
    override fun getColumnSeparatorWidth(): Int {
        return binding.vwVertSepLeft.width
    }
}
