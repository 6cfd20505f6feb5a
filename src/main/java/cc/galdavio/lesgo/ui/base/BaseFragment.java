package cc.galdavio.lesgo.ui.base;

import org.droidparts.fragment.support.Fragment;

/**
 * 
 * 通用 Fragment 基类
 * 
 */
public class BaseFragment extends Fragment {
}
