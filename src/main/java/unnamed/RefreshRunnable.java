package unnamed;

class RefreshRunnable implements Runnable {
	
	final RefreshLayout owner;

	RefreshRunnable(RefreshLayout layout) {
		this.owner = layout;
	}

	public void run() {
		owner.refresh();
	}
	
}
