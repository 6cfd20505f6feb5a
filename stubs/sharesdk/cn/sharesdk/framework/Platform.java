// Stand-in for the ShareSDK sign-in and sharing service. There is no platform server here:
// authorize() signs a local user in at once (id from the clock, icon path ending in that id), and
// share() succeeds for a signed-in platform, which keeps the post as its last share, and fails
// for one that is not. The listener is told at once, on the calling thread.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private static final HashMap<String, ShareParams> lastShares = new HashMap<String, ShareParams>();

	private PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		db = new PlatformDb(context, getName());
	}

	public abstract String getName();

	/** The number the seller API's share call takes as `platform`. */
	public abstract int getId();

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		String userId = String.valueOf(System.currentTimeMillis());
		db.putUser(userId, "local/" + getName() + "/icon/" + userId);
		listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.removeUser();
	}

	public void share(ShareParams params) {
		if (!isValid()) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " is not authorized"));
			return;
		}
		synchronized (lastShares) {
			lastShares.put(getName(), params);
		}
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	/** The params of the last share that succeeded on this platform, or null. */
	public ShareParams getLastShare() {
		synchronized (lastShares) {
			return lastShares.get(getName());
		}
	}

	public static class ShareParams {
		private String title, text, imagePath, imageUrl, url;

		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public String getText() { return text; }
		public void setText(String text) { this.text = text; }
		public String getImagePath() { return imagePath; }
		public void setImagePath(String imagePath) { this.imagePath = imagePath; }
		public String getImageUrl() { return imageUrl; }
		public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
		public String getUrl() { return url; }
		public void setUrl(String url) { this.url = url; }
	}
}
