/*
 * Binds the views of the settings layout once, when it is inflated: the version text, the mode and
 * shape radio groups, the sound and vibration switches, and the share, rate and coffee links.
 * bind() looks up each view by its R.id after inflate() has inflated the layout with no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.galronex.colorblind.R;

/**
 * View binding for res/layout/settings.xml.
 */
public final class SettingsBinding {
    private final ScrollView rootView;
    public final ScrollView background;
    public final TextView versionText;
    public final RadioGroup radioGroupGameMode;
    public final RadioGroup radioGroupShapes;
    public final SwitchCompat switchSound;
    public final SwitchCompat switchVibration;
    public final TextView shareApp;
    public final TextView rateApp;
    public final TextView coffee;

    private SettingsBinding(ScrollView rootView, TextView versionText, RadioGroup radioGroupGameMode,
                            RadioGroup radioGroupShapes, SwitchCompat switchSound,
                            SwitchCompat switchVibration, TextView shareApp, TextView rateApp,
                            TextView coffee) {
        this.rootView = rootView;
        // The background field is the root ScrollView itself, so a background colour set on it
        // covers the whole settings screen.
        this.background = rootView;
        this.versionText = versionText;
        this.radioGroupGameMode = radioGroupGameMode;
        this.radioGroupShapes = radioGroupShapes;
        this.switchSound = switchSound;
        this.switchVibration = switchVibration;
        this.shareApp = shareApp;
        this.rateApp = rateApp;
        this.coffee = coffee;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are ignored until the view is attached,
        // for example by setContentView.
        return bind(inflater.inflate(R.layout.settings, null, false));
    }

    public static SettingsBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a ScrollView. A view
        // whose id is missing from the layout leaves its field null, and the error shows only
        // where that field is used.
        return new SettingsBinding(
                (ScrollView) rootView,
                rootView.findViewById(R.id.versionText),
                rootView.findViewById(R.id.radioGroupGameMode),
                rootView.findViewById(R.id.radioGroupShapes),
                rootView.findViewById(R.id.switchSound),
                rootView.findViewById(R.id.switchVibration),
                rootView.findViewById(R.id.shareApp),
                rootView.findViewById(R.id.rateApp),
                rootView.findViewById(R.id.coffee));
    }
}
