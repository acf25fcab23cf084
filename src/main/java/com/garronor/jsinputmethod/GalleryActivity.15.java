package com.garronor.jsinputmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

	private GridView mGrid;

	int mNeedFreshID = 0;

	int mNeedFreshGridView = 0;
	
	Context mContext = null;

	int mKeyboardWidth = 0;

	int mKeyboardHeight = 0;

	int mCurrentMenuID = 0;

	int mAppType = 0;

	String mSearchWord = null;

	TextView mHintTextView = null;

	AlertDialog mAlerdialog2 = null;

	Vector<Integer> mArrPic1 = null;

	int[] mPreList = new int[10];

	int mPreLen = 0;

	int mPicWareID = 0;

	final Handler mHandler = new LongPressHandler();

	Vector<IMAGE_STRUCT> mImageList = null;

	String mSearchNextUrl = null;

	int mSearchBeginIndex = 0;

	int mSearchMode = 0;

	StringBuffer mHintStr = null;

	MythreadMenu myThreadMenu = null;

	String mPreUrl = null;

	int mMenuDownloaded = 0;

	Bitmap[] mImagePathBitmap = null;

	AlertDialog mDialog = null;

	/**
	 * Each grid position maps to a list entry plus one extra cell, so both arrays hold size + 1
	 * entries. In search mode the extra cell is the last position; otherwise it is position 0, and
	 * position p shows mArrPic1.get(p - 1).
	 */
	public class AppsAdapter extends BaseAdapter {
		ImageView[] mImageView = null;

		public AppsAdapter() {
			if (mSearchMode == 1)
				mImageView = new ImageView[mImageList.size() + 1];
			else
				mImageView = new ImageView[mArrPic1.size() + 1];
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView i;
			if (convertView == null) {
				i = new ImageView(GalleryActivity.this);
				i.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Each cell is a quarter of the keyboard size; for example, 480x320 gives 120x80.
				i.setLayoutParams(new AbsListView.LayoutParams(mKeyboardWidth / 4,
						mKeyboardHeight / 4));
			} else {
				i = (ImageView) convertView;
			}

			// A null slot means "not loaded yet". The key_0 placeholder is shown until a decode
			// succeeds.
			if (mImagePathBitmap[position] == null) {
				if (mSearchMode == 1) {
					if (position == mImageList.size()) {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.you);
						Bitmap mBitmapBack = Bitmap.createBitmap(tmpDrawable
								.getBitmap());
						if (mBitmapBack != null) {
							mImagePathBitmap[position] = mBitmapBack;
						}						
					} else {
						Bitmap mBitmapBack = BitmapFactory
								.decodeFile(mContext.getFilesDir()
										+ "/line" + position + ".jpg");
						if (mBitmapBack != null) {
							mImagePathBitmap[position] = mBitmapBack;
						}						
					}
				} else if (position == 0) {
					if (mMenuDownloaded == 0) {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.menu_undown);
						mImagePathBitmap[position] = Bitmap
								.createBitmap(tmpDrawable.getBitmap());
					} else {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.menu_down);
						mImagePathBitmap[position] = Bitmap
								.createBitmap(tmpDrawable.getBitmap());
					}
				} else {
					Bitmap mBitmapBack = BitmapFactory
							.decodeFile(mContext.getFilesDir()
									+ "/skin/thumbtail/"
									+ String.valueOf(mArrPic1
											.get(position - 1)) + ".jpg");
					if (mBitmapBack != null) {
						mImagePathBitmap[position] = mBitmapBack;
					}						
				}
			}

			if (mImagePathBitmap[position] != null) {
				BitmapDrawable tmpDraw = new BitmapDrawable(
						mImagePathBitmap[position]);
				i.setImageDrawable(tmpDraw);
			} else {
				i.setImageResource(R.drawable.key_0);
			}

			mImageView[position] = i;
			return i;
		}

		/**
		 * This count must match the array sizes set in the constructor, since positions index them
		 * directly.
		 */
		public final int getCount() {
			if (mSearchMode == 1)
				return mImageList.size() + 1;
			else
				return mArrPic1.size() + 1;
		}

		public final Object getItem(int position) {
			return position;
		}

		public final long getItemId(int position) {
			return position;
		}

		public void changeImage(int position) {
			if (mSearchMode == 1) {
				if (mImageView[position] != null) {
					if (mImagePathBitmap[position] == null) {
						Bitmap mBitmapBack = BitmapFactory
								.decodeFile(mContext.getFilesDir()
										+ "/line" + position + ".jpg");
						if (mBitmapBack != null) {
							mImagePathBitmap[position] = mBitmapBack;
						}						
					}
					if (mImagePathBitmap[position] != null) {
						BitmapDrawable tmpDraw = new BitmapDrawable(
								mImagePathBitmap[position]);
						mImageView[position].setImageDrawable(tmpDraw);
					} else {
						mImageView[position].setImageResource(R.drawable.key_0);
					}
					notifyDataSetChanged();
					mImageView[position].invalidate();
				}
			} else {
				// The menu cell is always rebuilt, even when cached, because its image depends on
				// mMenuDownloaded.
				if (position == 0) {
					// The old bitmap is kept and recycled only after the view holds the new
					// drawable, so the view never draws a recycled bitmap.
					Bitmap tmpBit = mImagePathBitmap[position];
					if (mMenuDownloaded == 0) {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.menu_undown);
						mImagePathBitmap[position] = Bitmap
								.createBitmap(tmpDrawable.getBitmap());
					} else {
						BitmapDrawable tmpDrawable = (BitmapDrawable) getResources()
								.getDrawable(R.drawable.menu_down);
						mImagePathBitmap[position] = Bitmap
								.createBitmap(tmpDrawable.getBitmap());
					}

					BitmapDrawable tmpDraw = new BitmapDrawable(
							mImagePathBitmap[position]);
					mImageView[position].setImageDrawable(tmpDraw);
					if (tmpBit != null) {
						tmpBit.recycle();
					}
					notifyDataSetChanged();
					mImageView[position].invalidate();
				} else {
					if (mImageView[position] != null) {
						if (mImagePathBitmap[position] == null) {
							Bitmap mBitmapBack = BitmapFactory
									.decodeFile(mContext.getFilesDir()
											+ "/skin/thumbtail/"
											+ String.valueOf(mArrPic1
													.get(position - 1))
											+ ".jpg");
							if (mBitmapBack != null) {
								mImagePathBitmap[position] = mBitmapBack;
							}							
						}
						if (mImagePathBitmap[position] != null) {
							BitmapDrawable tmpDraw = new BitmapDrawable(
									mImagePathBitmap[position]);
							mImageView[position].setImageDrawable(tmpDraw);
						} else {
							mImageView[position]
									.setImageResource(R.drawable.key_0);
						}
						notifyDataSetChanged();
						mImageView[position].invalidate();
					}
				}
			}
		}
	}

	class IMAGE_STRUCT {
		String sImageUrl = null;
		String sPreviewUrl = null;
	}

	public class ImageAdapter2 extends BaseAdapter {
		int mAdapterType = 0;

		public ImageAdapter2(Context c) {
			// This assigns the activity's mContext, which the downloads and decodes also use.
			mContext = c;
		}

		/**
		 * App type 1 offers three grids (white, black, gray); the other types also offer grid_0
		 * first.
		 */
		public int getCount() {
			return (mAppType == 1) ? 3 : 4;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);

			if (mAppType == 1) {
				BitmapDrawable tmpDraw = null;
				if (position == 0) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.white_grid_0);
				} else if (position == 1) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.black_grid_0);
				} else if (position == 2) {
					tmpDraw = (BitmapDrawable) getResources().getDrawable(
							R.drawable.gray_grid_0);
				}
				i.setImageDrawable(tmpDraw);
			} else {
				if (position == 0) {
					i.setImageResource(R.drawable.grid_0);
				} else if (position == 1) {
					i.setImageResource(R.drawable.white_grid_0);
				} else if (position == 2) {
					i.setImageResource(R.drawable.black_grid_0);
				} else if (position == 3) {
					i.setImageResource(R.drawable.gray_grid_0);
				}
			}
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			i.setBackgroundResource(R.drawable.grid);
			return i;
		}
	}

	class LongPressHandler extends Handler {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// Refresh thumbnails downloaded so far, then poll again
				if (mGrid != null) {
					if (mNeedFreshGridView == 1) {
						mNeedFreshGridView = 0;
						AppsAdapter adapter = (AppsAdapter) mGrid.getAdapter();
						// Only slots that are still null are reloaded. Slots that failed to decode
						// stay null and are tried again on the next poll.
						for (int i = 1; i <= mNeedFreshID; i++) {
							if (mImagePathBitmap[i] == null) {
								adapter.changeImage(i);
							}
						}
					}
					// This polls again every 300 ms for as long as mGrid is set.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 300);
				}
				break;
			case 1:
				ProcessPicWare(mPicWareID);
				mAlerdialog2.dismiss();
				break;
			case 2:
				ProcessGrid();
				mAlerdialog2.dismiss();
				break;
			case 3:
				GetMenuID(mCurrentMenuID);
				mAlerdialog2.dismiss();
				break;
			case 12:
				ProcessWallpaper();
				mAlerdialog2.dismiss();
				break;
			case 13:
				ProcessWallpaper2();
				mAlerdialog2.dismiss();
				break;
			case 101:
				finish();
				break;
			case 14:
				ProcessWallpaper3();
				break;
			case 15:
				if (mAppType == 0) {
					ProcessVague2(0);
				} else if (mAppType == 1) {
					ProcessVague3();
				} else {
					ProcessVague();
				}
				mAlerdialog2.dismiss();
				break;
			case 216:
				ProcessNextSearch(mSearchNextUrl);
				mAlerdialog2.dismiss();
				break;
			case 217:
				// The current menu ID is pushed before searching. mPreList has 10 slots, so
				// mPreLen must stay below 10.
				mPreList[mPreLen] = mCurrentMenuID;
				mPreLen++;
				ProcessSearch(mSearchWord);
				mAlerdialog2.dismiss();
				break;
			case 218:
				ProcessSearch(mSearchWord);
				mAlerdialog2.dismiss();
				break;
			case 20:
				myThreadMenu = new MythreadMenu();
				myThreadMenu.mStop = 0;
				myThreadMenu.mParent = GalleryActivity.this;
				myThreadMenu.start();
				break;
			case 21:
				mHintTextView.setText(mHintStr);
				mHintTextView.invalidate();
				break;
			case 19:
				if (mAppType == 0) {
					SetVagueSkin();
				} else if (mAppType == 1) {
					SetVagueSkin2();
				}
				mAlerdialog2.dismiss();
				finish();
				break;
			case 22:
				mAlerdialog2.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
				builder.setTitle("摇一摇");
				builder.setMessage("已经设置成功，现在您摇一摇更换的均为本目录的图片");
				builder.setPositiveButton("确定", null);
				mDialog = builder.create();
				mDialog.show();
				// The flag must be set before changeImage(0) so that the menu cell switches to
				// menu_down.
				mMenuDownloaded = 1;
				AppsAdapter adapter = (AppsAdapter) mGrid.getAdapter();
				adapter.changeImage(0);
				break;
			case 23:
				mAlerdialog2.dismiss();
				AlertDialog.Builder builder2 = new AlertDialog.Builder(GalleryActivity.this);
				builder2.setTitle("下载失败");
				builder2.setMessage("网络不好，请稍候再试");
				builder2.setPositiveButton("确定", null);
				mDialog = builder2.create();
				mDialog.show();
				break;
			}
		}
	}

	// Downloads search previews or skin thumbnails and flags the grid for refresh
	class Mythread extends Thread {
		GalleryActivity mParent = null;
		int mStop = 0;

		public void run() {
			if (mSearchMode == 1) {
				for (int i = mSearchBeginIndex; i < mImageList.size();) {
					if (mStop == 1)
						break;
					try {
						URL Url = new URL(mImageList.get(i).sPreviewUrl);
						URLConnection conn = Url.openConnection();
						conn.connect();
						InputStream is = conn.getInputStream();
						conn.getContentLength();
						byte[] buf = new byte[1024 * 8];
						// Mode 0 is MODE_PRIVATE, which overwrites any preview already stored
						// under the same index.
						OutputStream os = mContext.openFileOutput(
								"line" + i + ".jpg", 0);
						int numread = -1;
						while ((numread = is.read(buf)) != -1) {
							os.write(buf, 0, numread);
						}
						os.close();
						is.close();

						// A stop request that arrives during a download still leaves the file on
						// disk but skips the refresh.
						if (mStop == 1) {
							break;
						}

						// These flags are set by the worker thread and read by LongPressHandler on
						// the main thread. They are only raised after a file is fully written and
						// the thread has not been stopped.
						mNeedFreshGridView = 1;
						mNeedFreshID = i;

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The index advances even after an exception, so one failed download skips
					// that item instead of retrying it forever.
					i++;
				}
			} else {
				for (int i = 0; i < mArrPic1.size();) {
					if (mStop == 1)
						break;
					
					int iPicID = mArrPic1.get(i);

					String path1 = mContext.getFilesDir()
							+ "/skin";
					String path2 = path1 + "/thumbtail";

					// The skin directory is created before thumbtail because mkdir does not create
					// missing parents.
					File dir = new File(path1);
					boolean test = dir.exists();

					if (test == false) {
						dir.mkdir();
					}

					File dir1 = new File(path2);
					if (dir1.exists() == false) {
						dir1.mkdir();
					}
					try {
						RandomAccessFile file = new RandomAccessFile(path2
								+ "/" + iPicID + ".jpg", "rw");

						// Only download thumbnails not already cached
						int iFileSize = (int) file.length();
						if (iFileSize <= 0) {
							String url = mPreUrl + "thumbtail/" + iPicID
									+ ".jpg";
							URL Url = new URL(url);
							URLConnection conn = Url.openConnection();
							conn.connect();
							InputStream is = conn.getInputStream();
							conn.getContentLength();
							byte[] buf = new byte[1024 * 8];
							int numread = -1;
							file.seek(0);
							while ((numread = is.read(buf)) != -1) {
								file.write(buf, 0, numread);
							}
							file.close();
							is.close();
						}
						file.close();

						if (mStop == 1) {
							break;
						}

						mNeedFreshGridView = 1;
						// Grid positions are shifted by one for the menu cell at 0, so item i is
						// refreshed at position i + 1. In search mode there is no shift, so the
						// index is stored as is.
						mNeedFreshID = i + 1;

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					i++;
				}
			}
		}
	}

	class MythreadMenu extends Thread {
		GalleryActivity mParent = null;
		int mStop = 0;

		public void run() {
			ProcessDownloadMenu();
		}
	}
}
