/*
 * Carries out the reader menu's actions on the activity and its page factory: line spacing, font
 * size and theme changes, leaving the reader, moving one chapter forward or back, and opening the
 * chapter catalog. The chapter moves go through pageFactory.jumpToChapter and then update the font
 * popup with the chapter name, user name and progress when the popup exists. Opening the catalog
 * needs a loaded chapter list; without one it first fetches page 1 and lets
 * InitialChapterLoadListener open the catalog.
 */
package com.telsario.reader.yidong;

import android.widget.SeekBar;

import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.util.AppUtils;
import com.telsario.reader.android.window.ReaderMenuListener;

class ReadMenuListener implements ReaderMenuListener {

    final YDReadOnlineActivity activity;

    ReadMenuListener(YDReadOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLineSpacingChanged(int lineSpacing) {
        this.activity.pageFactory.setLineSpacing(lineSpacing);
    }

    @Override
    public void onBrightnessChanged(SeekBar seekBar, int brightness, boolean manual) {
    }

    @Override
    public void onBrightnessTouchStart(SeekBar seekBar) {
    }

    @Override
    public void onDanmuToggled(boolean enabled) {
    }

    @Override
    public void onDirectoryClicked() {
        // 直接进入下一章
        this.activity.pageFactory.jumpToChapter(this.activity.pageFactory.getChapterIndex() + 1, 0);

        // The popup is updated only when both it and the current chapter exist; the user name
        // falls back to an empty string when there is no account.
        if (this.activity.fontPopup != null && this.activity.getCurrentChapterHolder() != null && this.activity.getCurrentChapterHolder().chapter != null) {
            this.activity.fontPopup.updateChapterInfo(this.activity.getCurrentChapterHolder().chapter.getChapterName(), (ReaderApplication.getUserAccount() != null ? ReaderApplication.getUserAccount().getUserName() : ""), this.activity.pageFactory.getProgress());
        }
    }

    @Override
    public void onNextChapterClicked() {
        // 回到上一章, 已是第一章时只提示
        if (this.activity.pageFactory.getChapterIndex() - 1 <= 0) {
            AppUtils.showToast(this.activity.context, "已经是第一章了");
        } else {
            // The jump happens only when index minus 1 is above 0, so indices 0 and 1 both count
            // as the first chapter: at index 1 the toast shows, and at index 3 the reader jumps to
            // 2.
            this.activity.pageFactory.jumpToChapter(this.activity.pageFactory.getChapterIndex() - 1, 0);

            if (this.activity.fontPopup != null) {
                this.activity.fontPopup.updateChapterInfo(this.activity.getCurrentChapterHolder().chapter.getChapterName(), (ReaderApplication.getUserAccount() != null ? ReaderApplication.getUserAccount().getUserName() : ""), this.activity.pageFactory.getProgress());
            }
        }
    }

    @Override
    public void onPrevChapterClicked() {
        // An open font popup is dismissed and set to null before the catalog shows, so later
        // chapter moves skip the popup update.
        if (this.activity.fontPopup != null && this.activity.fontPopup.isShowing()) {
            this.activity.fontPopup.dismiss();
            this.activity.fontPopup = null;
        }

        // 启动章节目录
        if (this.activity.chapterList != null && this.activity.chapterList.getChapterList().size() > 0) {
            this.activity.showCatalog(this.activity.activity);
        } else {
            // 先加载第一页章节, 再转入目录
            AppUtils.showProgress(this.activity.activity);
            this.activity.payClient.getCmBookChapter(this.activity.contentInfo.getId(), 1, new InitialChapterLoadListener(this));
        }
    }

    @Override
    public void onFontSizeChanged(int fontSize) {
        // 调整阅读模式
        this.activity.setFontSizeAndRefresh(fontSize);
    }

    @Override
    public void onTitleClicked() {
        // 退出阅读
        this.activity.onBack();
    }

    @Override
    public void onThemeChanged(int theme) {
        // 设置阅读模式
        this.activity.applyThemeStyle(theme);
        // The page view is refreshed after the theme is applied, so the visible page is redrawn in
        // the new style.
        this.activity.refreshPageView();
    }
}
