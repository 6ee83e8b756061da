package com.obdenix.brokermarkclientv2.presentation.ui.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the older fragment-hosting screens (view pagers of support fragments); they set their own
 * window features and content view.
 */
public abstract class BaseMVPFragmentActivity extends FragmentActivity {
}
