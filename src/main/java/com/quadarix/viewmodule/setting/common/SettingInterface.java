/*
 * Callback interfaces that setting screens use to change pages by name or index, and to show or
 * hide views.
 */
package com.quadarix.viewmodule.setting.common;

public class SettingInterface {

	public interface JumpPage{
		void jumpPage(String pageName);
	}


	public interface JumpPageByIndex{
		void jumpPageIndex(String Index,int pageIndex);
	}

	public interface SettingViewDisplay {
		void show();

		void hide();
	}
}
