/*
 * Contract for objects that build a page's initial view inside a container and later release it in
 * destroy.
 */
package app.state;

import android.view.View;
import android.view.ViewGroup;

public interface ViewProvider {

    /**
     * 生成页面应有的初始View
     */
    View createView(ViewGroup container);

    /**
     * 销毁
     */
    void destroy();
}
