/*
 * Empty ViewModel with no state; ExaminationFragment obtains one scoped to itself.
 */
package com.pelmevik.xkt.activity;

import androidx.lifecycle.ViewModel;

public class ExaminationViewModel extends ViewModel {
}
