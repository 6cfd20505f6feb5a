/*
 * Supplies droidparts with shared objects, each made lazily on first request and then reused: an
 * image fetcher for injected fields and a database helper with no tables.
 */
package cc.galdavio.lesgo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.droidparts.AbstractDependencyProvider;
import org.droidparts.net.image.ImageFetcher;
import org.droidparts.persist.sql.AbstractDBOpenHelper;

/**
 * droidparts 依赖提供者：@InjectDependency 取得共享的 ImageFetcher
 */
public class DependencyProvider extends AbstractDependencyProvider {

	private ImageFetcher imageFetcher;

	private AbstractDBOpenHelper dbOpenHelper;

	public DependencyProvider(Context ctx) {
		super(ctx);
	}

	/**
	 * 应用不用数据库；AbstractApplication.onTerminate 会关闭 getDB()，所以给一个空的内存数据库
	 */
	@Override
	public AbstractDBOpenHelper getDBOpenHelper() {
		if (dbOpenHelper == null) {
			dbOpenHelper = new AbstractDBOpenHelper(ctx, null, 1) {
				@Override
				protected void onCreateTables(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return dbOpenHelper;
	}

	/**
	 * The ctx passed on the first call builds the fetcher; later calls return that same instance
	 * whatever context they pass.
	 */
	public ImageFetcher getImageFetcher(Context ctx) {
		if (imageFetcher == null) {
			imageFetcher = new ImageFetcher(ctx);
		}
		return imageFetcher;
	}
}
