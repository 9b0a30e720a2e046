/*
 * Answers four string lookups from a content provider and caches each result in its own a holder
 * until an expiry the provider supplies. Each synchronized getter returns null when there is no
 * context; otherwise it hands its holder to the private lookup. A fifth holder, g_4, caches a flag
 * that is refreshed when the provider reports a status other than 1000 or returns no cursor. A
 * receiver, registered once, zeroes a holder's expiry so that the next getter queries again.
 */
package com.mob.commons.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.mob.commons.j;

import java.util.ArrayList;

public class g extends f {

	private a c_4 = new a(j.a(71));
	private a d = new a(j.a(69));
	private a e = new a(j.a(70));
	private a f = new a(j.a(75));
	private a g_4 = new a(j.a(125));
	private BroadcastReceiver h;

	public g(Context context) {
		super(context);
	}

	@Override
	public synchronized String b() {
		if (a_4 == null) {
			return null;
		}
		return a(a_4.getApplicationContext(), f, false);
	}

	@Override
	public synchronized String e() {
		if (a_4 == null) {
			return null;
		}
		return a(a_4.getApplicationContext(), d, false);
	}

	@Override
	public synchronized String f() {
		if (a_4 == null) {
			return null;
		}
		return a(a_4.getApplicationContext(), c_4, false);
	}

	@Override
	public synchronized String g() {
		if (a_4 == null) {
			return null;
		}
		return a(a_4.getApplicationContext(), e, false);
	}

	/**
	 * 通过ContentProvider查询对应键的值,并缓存查询到的结果
	 */
	private String a(Context context, a cache, boolean isFlag) {
		// 不可缓存的，返回NULL
		if (cache == null) {
			return null;
		}
		// Flag lookups skip the cache, while other lookups reuse the value as long as its expiry
		// is in the future; a new holder has expiry 0, so its first lookup always queries.
		if (!isFlag && cache.b()) {
			return cache.a();
		}

		String result = null;
		Uri uri = Uri.parse(j.a(124));
		// The cursor is closed however the lookup ends, also when a read from it throws.
		try (Cursor c = context.getContentResolver().query(uri, null, null, new String[]{cache.a}, null)) {
			if (c != null) {
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(j.a(126));
				if (columnIndex >= 0) {
					result = c.getString(columnIndex);
					cache.a(result);
				}

				if (!isFlag) {
					// 更新缓存的过期时间
					columnIndex = c.getColumnIndex(j.a(130));
					if (columnIndex >= 0) {
						cache.a(c.getLong(columnIndex));
					}

					// 注册更新通知的广播接收器
					columnIndex = c.getColumnIndex(j.a(119));
					// A status other than 1000 registers the receiver, then re-queries the flag
					// unless the flag is already "0".
					if (columnIndex >= 0 && c.getInt(columnIndex) != 1000) {
						j();
						if (!a(false)) {
							a(true);
						}
					}
				}

				return result;
			} else {
				// With no cursor, a flag holder is set to "1", so the nested a(false) below reads
				// that cached "1", returns false, and the recursion stops.
				if (isFlag) {
					cache.a("1");
				}
				if (a(false)) {
					a(true);
				}
			}

		} catch (Throwable t) {
			// Any failure, including one from the query, goes to c.a().a(t), and the lookup
			// returns null.
			c.a()
					.a(t);
		}
		return null;
	}

	private void j() {
		try {
			if (h == null) {
				IntentFilter localIntentFilter = new IntentFilter();
				localIntentFilter.addAction(j.a(131));

				h = new BroadcastReceiver() {
					@Override
					public void onReceive(final Context context, final Intent intent) {
						if (context == null || intent == null) {
							return;
						}

						try {
							boolean valid = false;
							// A cache is cleared only when the int extra is 2 and the list names
							// this package; the key is matched against the four getter holders,
							// and a zero expiry makes the next getter re-query.
							if (intent.getIntExtra(j.a(127), 0) == 2) {
								ArrayList<String> whiteList = intent.getStringArrayListExtra(j.a(128));
								if (whiteList != null) {
									valid = whiteList.contains(context.getPackageName());
								}
							}
							if (valid) {
								String key = intent.getStringExtra(j.a(129));
								if (key != null) {
									if (key.equals(j.a(71))) {
										g.this.c_4.a(0L);
									} else if (key.equals(j.a(69))) {
										g.this.d.a(0L);
									} else if (key.equals(j.a(70))) {
										g.this.e.a(0L);
									} else if (key.equals(j.a(75))) {
										g.this.f.a(0L);
									}
								}
							}
						} catch (Throwable ignore) {
						}
					}
				};
				// The receiver is registered with a broadcast permission, so it gets only
				// broadcasts from senders that hold it; the h null check keeps it to a single
				// registration.
				a_4.registerReceiver(h, localIntentFilter, j.a(132), null);
			}
		} catch (Throwable ignore) {
		}
	}

	private boolean a(boolean update) {
		String val = null;
		// Without update, a cached flag is answered directly and gives true only when it is "0".
		if (!update && g_4 != null && g_4.a() != null) {
			val = g_4.a();

			return val.equals("0");
		}
		// Otherwise the flag is queried afresh, and a null value or any value other than "0" gives
		// false.
		val = a(a_4, g_4, true);
		if (val != null) {
			if ("0".equals(val)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Holds a key, an expiry in ms and a value; the value counts as valid only while the expiry is
	 * later than the current time.
	 */
	public static class a {

		private String a;
		private long b;
		private String c;

		public a(String key) {
			this.a = key;
		}

		/**
		 * 单位:ms
		 */
		public void a(long time) {
			b = time;
		}

		public String a() {
			return c;
		}

		public void a(String value) {
			this.c = value;
		}

		public boolean b() {
			return b > System.currentTimeMillis();
		}
	}

}
