// Stand-in for OoOAlertDialog's Animation (br.com.joinersa.oooalertdialog), not served: how the
// dialog appears. POP uses the platform's dialog window animation.
package br.com.joinersa.oooalertdialog;

public enum Animation {
    POP
}
