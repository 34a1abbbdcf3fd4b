// Stand-in for loading-button-android's br.com.simplepass.loadingbutton.animatedDrawables.ProgressType
// (br.com.simplepass:loading-button-android, not served).
package br.com.simplepass.loadingbutton.animatedDrawables;

public enum ProgressType {
    DETERMINATE,
    INDETERMINATE
}
