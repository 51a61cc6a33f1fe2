/*
 * Empty ViewModel that AdvisoryFragment obtains through ViewModelProviders.
 */
package com.pelmevik.xkt.activity;

import androidx.lifecycle.ViewModel;

public class AdvisoryViewModel extends ViewModel {
}
