/*
 * Advances the home banner gallery by one slot on the UI thread, cycling through positions 0 to 3.
 */
package unnamed;

class HomeBannerSwitchTask implements Runnable {
	final HomeBannerTimerTask timerTask;

	HomeBannerSwitchTask(HomeBannerTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		timerTask.activity.selectedIndex++;
		// From 3, the index becomes 4, fails this test and wraps to 0.
		if(timerTask.activity.selectedIndex<4){
			timerTask.activity.gallery.setSelection(timerTask.activity.selectedIndex);
		}else{
			timerTask.activity.selectedIndex = 0;
			timerTask.activity.gallery.setSelection(timerTask.activity.selectedIndex);
		}
	}
}
