/*
 * Empty ViewModel that EngineerFragment obtains through ViewModelProviders.
 */
package com.pelmevik.xkt.activity;

import androidx.lifecycle.ViewModel;

public class EngineerViewModel extends ViewModel {
}
