package com.telsalia.ilife.framework.presentation.ui;

import androidx.fragment.app.Fragment;

/**
 * fragment基类
 */
public class BaseLitheFragment extends Fragment {
}
