/*
 * Downloads a file from the URL in the first parameter to the path in the second. It writes into a
 * sibling "_tmp" part file, resumes that file with an HTTP Range request, and renames it into
 * place at the end. onPreExecute shows a non-cancelable progress dialog, and doInBackground feeds
 * the dialog's bar and label through runOnUiThread, so context must be an Activity. onPostExecute
 * shows a failure toast for a non-null result or a success toast for null, then dismisses the
 * dialog. The byte counters are fields because the posted UI runnables read them.
 */
package com.quaravia.lib.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quaravia.lib.R;
import com.quaravia.lib.helper.Helper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class DownloadDBTask extends AsyncTask<String, Integer, String> {
	Dialog dialog;
	ProgressBar pb;
	TextView cur_val;
	/**
	 * Bytes in the part file so far, including any left from an earlier run. Posted runnables read
	 * it later, so a label can show a value newer than the chunk that posted it.
	 */
	int downloaded = 0;
	int downloadedSize = 0;
	int totalSize = 0;
	private Context context;
  
	public DownloadDBTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new Dialog(context);
		
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle(context.getResources().getString(R.string.please_wait));
		dialog.setCancelable(false);
		
		TextView text = (TextView) dialog.findViewById(R.id.tv1);
		text.setText(context.getResources().getString(R.string.downlaod_title));
		cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText(context.getResources().getString(R.string.downlaod_start));
		dialog.show();
		pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.green_progress));
	
	}

	@Override
	protected String doInBackground(String... sUrl) {
		String result = null;
		String fileSavePath = sUrl[1];
		String fileSavePathTemp = fileSavePath + "_tmp";	
		String fileUrlPath = sUrl[0];
		URLConnection connection = null;
		BufferedInputStream input = null;
		RandomAccessFile outFile = null;
		
		String strLastModified = "";
		
		try {
			URL url = new URL(fileUrlPath);
			connection = url.openConnection();
			connection.setDoInput(true);

			File fileTmp = new File(fileSavePathTemp);
			File fileReal = new File(fileSavePath);
			
			// An existing final file skips the download and returns null, which onPostExecute
			// reports as success.
			if (fileReal.exists()) {
				return null;
			}
			
			if (fileTmp.exists()) { // part file has already been downloaded
				// The part's length becomes the resume offset; sizes are kept as int.
				downloaded = (int) fileTmp.length();
			}
			
			// open connection
			if (downloaded > 0) // continue from last time
			{
				connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
				if (strLastModified != null && strLastModified.length() > 0) {
					connection.setRequestProperty("If-Range", strLastModified);
				}
				connection.connect();	
				// A server that ignores the range answers the whole file without Content-Range, so
				// the part on disk is dropped and the download starts again from zero.
				if (connection.getHeaderField("Content-Range") == null) {
					downloaded = 0;
					fileTmp.delete();
				}
				
			} else 	{		
				connection.connect();
				strLastModified = connection.getHeaderField("Last-Modified");				
				downloaded = 0;
			}
			
			String outStr = connection.getContentType();
			// Any other content type ends with a message and the failure toast; a missing content
			// type throws and is caught the same way.
			boolean isAcceptableMIMEType = outStr.contains("application/octet-stream");
			if (!isAcceptableMIMEType) {
				return "Can not download database";
			}
			
			// A resumed answer's length is only the rest, so the part on disk is added: the loop's
			// end test and the progress compare the whole size with downloaded. Without a length
			// (-1) the loop reads to the end of the stream.
			int contentLength = connection.getContentLength();
			totalSize = downloaded + contentLength;

			( (Activity) context).runOnUiThread(new Runnable() {
		        public void run() {
		        	pb.setMax(totalSize);
		        }
			});

			Map<String, List<String>> map = connection.getHeaderFields();
			Log.d("AsyncDownloadFile", "header fields: " + map.toString());


			InputStream inSt = connection.getInputStream();
			input = new BufferedInputStream(inSt, 8192);
			// Mode "rw" creates the part file if needed, and seeking to the offset appends after
			// the bytes already kept.
			outFile = new RandomAccessFile(fileSavePathTemp, "rw");				
			if (downloaded > 0) {
				outFile.seek(downloaded);
			}

			// run loop to retrive data from server.
			byte data[] = new byte[1024];
			
			int count = 0;
			
			while ((count = input.read(data, 0, 1024)) != -1) {
				// A cancelled task returns at the next chunk and leaves the part file on disk for
				// a later resume.
				if (this.isCancelled()) {
					result = "Download is canceled";
					return result;
				}
				outFile.write(data, 0, count);		
				downloaded += count;
			
				// With a known length the loop stops once the whole size is reached: 400 bytes on
				// disk plus 600 remaining gives totalSize 1000 and a break at 1000, before one
				// last progress post.
				if( contentLength >= 0 && downloaded >= totalSize  ){
					break;
				}
				( (Activity) context).runOnUiThread(new Runnable() {
			        public void run() {	
						pb.setProgress(downloaded);
						// For example, 250 of 1000 bytes gives 25.0, shown as 25%.
						float per = ((float) downloaded / totalSize) * 100;
						String progressStr = "Downloaded "
								+ Helper.convertByteCount(downloaded, false) + " / "
								+ Helper.convertByteCount(totalSize, false) + " ("
								+ (int) per + "%)";
						cur_val.setText(progressStr);
			        }
			   });		   
		     	
			}
			
			fileTmp.renameTo(fileReal);

		} catch (Exception e) {
			Log.v("quaravia", "doInBackground in Dowload Task: " + e.toString());
			// Any exception's text becomes the result, so the failure toast appears and the part
			// file stays.
			result = e.toString();
		} finally {
			try {
				
				if (outFile != null) {
					outFile.close();
				}

				if (input != null) {
					input.close();
				}
			} catch (IOException ioex) {
			}
		}

		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(String result) {
	
		if (result != null)
			Toast.makeText(context, context.getResources().getString(R.string.downlaod_cannot_down), Toast.LENGTH_SHORT)
					.show();
		else
			Toast.makeText(context, context.getResources().getString(R.string.downlaod_data_success), Toast.LENGTH_SHORT)
					.show();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
