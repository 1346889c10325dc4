/*
 * Boolean condition whose source comes from SettingsProvider for the given settings; its state is
 * the toggle options' enabled flag, negated by inversion.
 */
package unnamed;

import android.content.Context;

public class FeatureCondition extends Condition<Boolean> {
  public FeatureCondition(Context context, Settings2 settings) {
    super(SettingsProvider.getInstance(context, settings).getSource());
  }

  @Override
  public boolean evaluateState(ToggleState toggleState) {
    return toggleState.options.isEnabled();
  }

  @Override
  public boolean negate(Boolean value) {
    return !value;
  }
}
