/*
 * Small Android helpers for debounced clicks, color pair generation, layout sizing, sharing,
 * toasts and vibration. createColorPair draws a random base color, gets a multiplier from
 * randomFactor, which checks isNearWhite and samples with randomInRange, and scales every channel,
 * retrying until each result fits 0..255. setDebouncedClickListener and isClickTooFast share the
 * single file-level lastClickTime. calculateColumnWidth subtracts twice the horizontal margin and
 * 6 dp per column from the window width, then divides by gridSize.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.window.layout.WindowMetricsCalculator
import com.galronex.colorblind.R
import java.security.SecureRandom
import kotlin.math.pow
import kotlin.math.roundToInt

internal fun View.setDebouncedClickListener(function: () -> Unit) =
	setOnClickListener { onDebouncedClick(function, it) }

/**
 * One timestamp for every debounced view, so an accepted click on one view blocks clicks on all
 * others for the next second.
 */
private var lastClickTime = 0L
private fun onDebouncedClick(function: () -> Unit, view: View) {
	if (isClickTooFast()) return
	function()
}

// Rejects a click that comes less than a second after the last accepted one
internal fun isClickTooFast(): Boolean {
	if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return true
	// Updated only when a click is accepted, so rejected taps do not extend the blocked window.
	lastClickTime = SystemClock.elapsedRealtime()
	return false
}

internal fun Int.isNearWhite(): Boolean {
	val r = Color.red(this)
	val g = Color.green(this)
	val b = Color.blue(this)

	// One bright channel is enough, so pure yellow (255, 255, 0) counts as near white.
	return r > 232 || g > 232 || b > 232
}

internal fun Context.getAccentColor() = androidx.core.content.ContextCompat.getColor(
	this, R.color.background_accent
)

// Picks the channel multiplier; colors with a bright channel are only scaled down
private fun Difficulty.randomFactor(isNearWhite: Boolean?): Double {
	val lightRange: ClosedRange<Double>
	val darkRange: ClosedRange<Double>

	when (this) {
		Difficulty.EASY -> {
			lightRange = 0.82..0.86
			darkRange = 1.14..1.18
		}

		Difficulty.MEDIUM, Difficulty.CHAOS -> {
			lightRange = 0.86..0.9
			darkRange = 1.1..1.14
		}
	}

	// A near-white color always gets the range below 1, so its bright channel shrinks instead of
	// passing 255. Other colors pick either range by coin flip, and true picks the range above 1.
	val isLightColor = if (isNearWhite == true) false else SecureRandom().nextBoolean()
	return if (isLightColor) darkRange.randomInRange()
	else lightRange.randomInRange()
}

internal fun String.toSpanned(): Spanned =
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
		this, Html.FROM_HTML_MODE_COMPACT
	)
	else @Suppress("DEPRECATION") Html.fromHtml(this)

internal fun getRankingTitle(context: AppCompatActivity, gameMode: Difficulty): String = when (gameMode) {
	Difficulty.EASY -> context.getString(R.string.easy)
	Difficulty.MEDIUM -> context.getString(R.string.medium)
	Difficulty.CHAOS -> context.getString(R.string.chaos)
}

internal fun Context.getSecondaryColor() = androidx.core.content.ContextCompat.getColor(
	this, R.color.background_secondary
)

/**
 * The listener is detached while function runs, so checked changes made there do not fire it. It
 * is then reattached and must match the view's listener type, or the cast throws. Views of any
 * other type are left alone.
 */
internal fun View.setCheckedListenerSafely(listener: Any, function: () -> Unit) {
	when (this) {
		is CompoundButton -> {
			setOnCheckedChangeListener(null as CompoundButton.OnCheckedChangeListener?)
			function()
			setOnCheckedChangeListener(listener as CompoundButton.OnCheckedChangeListener)
		}

		is RadioGroup -> {
			setOnCheckedChangeListener(null as RadioGroup.OnCheckedChangeListener?)
			function()
			setOnCheckedChangeListener(listener as RadioGroup.OnCheckedChangeListener)
		}
	}
}




// Color util

private fun Int.isValidChannel() = this in 0..255

/**
 * Green never drops below 55 and blue never exceeds 200.
 */
internal fun randomColor() = Color.rgb((1..255).random(), (55..255).random(), (1..200).random())

internal fun createColorPair(gameMode: Difficulty): Pair<Int, Int> {
	var baseColor = randomColor()

	var r = -1
	var g = -1
	var b = -1
	var comparisonColor = 0

	var attempts = 0
	// Channels start at -1 so that the loop body runs at least once.
	while (!r.isValidChannel() || !g.isValidChannel() || !b.isValidChannel()) {
		// After four rejected factors, a fresh base color replaces the current one.
		if (attempts > 3) {
			baseColor = randomColor()
			attempts = 0
		}
		val factor = gameMode.randomFactor(baseColor.isNearWhite())
		// For example, red 240 times an EASY factor of 1.16 gives 278. That is out of range, so
		// the loop tries again.
		r = (Color.red(baseColor) * factor).roundToInt()
		g = (Color.green(baseColor) * factor).roundToInt()
		b = (Color.blue(baseColor) * factor).roundToInt()
		comparisonColor = Color.rgb(r, g, b)
		attempts++
	}

	return Pair(baseColor, comparisonColor)
}

internal fun Int.square() = this.toDouble().pow(2).toInt()

internal fun Int.twice() = this * 2

// Ranges

internal fun ClosedRange<Double>.randomInRange(): Double {
	val start = this.start
	val end = this.endInclusive
	// nextFloat is in [0, 1), so endInclusive is never returned exactly. For 0.82..0.86, a value
	// of 0.5 gives 0.84.
	val rand = SecureRandom().nextFloat()
	return start + rand * (end - start)
}

// Function Utils

internal fun AppCompatActivity.calculateColumnWidth(
	context: AppCompatActivity, gridSize: Int
) = (context.getScreenWidth() - (resources.getDimension(
	R.dimen.containers_horizontal_margin
) * 2).roundToInt() - (gridSize * 6).dpToPx().roundToInt()) / gridSize

private fun AppCompatActivity.getScreenWidth() =
	WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds.width()

/**
 * Uses the system display metrics, not the metrics of any context.
 */
private fun Number.dpToPx(): Float =
	TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP,
		this.toFloat(),
		Resources.getSystem().displayMetrics
	)

internal fun Context.shareApp() {
	val share = Intent(Intent.ACTION_SEND)
	share.type = "text/plain"
	val title = getString(R.string.app_name)
	val body = getString(R.string.share_body) +
			"\n" +
			"https://play.google.com/store/apps/details?id=com.example.colorblind"

	share.putExtra(Intent.EXTRA_SUBJECT, title)
	share.putExtra(Intent.EXTRA_TEXT, body)

	// Wrapping the intent in a chooser lets the user pick the target app each time.
	startActivity(Intent.createChooser(share, getString(R.string.share_dialog)))
}

internal fun Context.showToast(text: String) =
	Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

@Suppress("DEPRECATION")
internal fun Context.vibrate() {
	// From Android S the vibrator comes through VibratorManager.
	val vibrator =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			(getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
		else
			getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

	// Both branches run a 20 ms one-shot, using VibrationEffect from Android O and the deprecated
	// overload before it.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
	else vibrator.vibrate(20)
}
