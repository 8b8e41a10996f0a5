/*
 * Hosts a Unity game on Android and adds a PayPal purchase flow, AdMob banner control, Flurry
 * session tracking and small stores kept in the app's private files. The public methods SetupAds,
 * ShowAdsAtTheTop, ShowAdsAtTheBottom, HideAds, InitPayPal and PayViaPayPal post numbered messages
 * to one Handler. That Handler's handleMessage then does the view and dialog work on the thread
 * that created the activity. onCreate must derive the static device UUID first, because Flurry,
 * the PayPal custom ID and getDeviceUuid all read it. The key/value map loaded in onCreate is
 * written back in every onPause, so values set through setSharedData survive restarts.
 */
package com.PelmeTor.Equilibrium;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;
import com.flurry.android.FlurryAgent;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EquilibriumActivity extends UnityPlayerActivity
{
	// In-Game purchase related variables and functions
	protected static final String SHAREDDATA_FILE_NAME = "shareddata";
	/**
	 * Holds the device UUID as text, in the one-byte length-prefix format of
	 * writeStringToInternalFile.
	 */
	protected static final String DEVICE_UUID_FILE_NAME = "device_id";
	/**
	 * Holds either PREMIUM_VERSION or FULL_VERSION; initGameVersion creates it with FULL_VERSION
	 * and setGameVersionPremium overwrites it.
	 */
	protected static final String VERSION_FILE_NAME = "version";
	protected static final String PREMIUM_VERSION = "P";
	protected static final String FULL_VERSION = "-";

	/**
	 * Key/value pairs exchanged with the game; filled from SHAREDDATA_FILE_NAME in onCreate and
	 * saved in onPause.
	 */
	protected Map<String, String> m_allSharedData = new HashMap<String, String>();
	/**
	 * Static, so it is shared by every instance in the process and derived at most once per
	 * process by initDeviceUuid.
	 */
	protected static UUID uuid;

	@Override
	public void onStart() 
	{
	    super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	 
	@Override
	public void onStop() 
	{
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}

	@Override
	 protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        // Must run before anything calls getDeviceUuid, since that method dereferences uuid.
        initDeviceUuid(this);

		initGameVersion();
		overrideSharedDataFromInternalFile();
	}

	/**
	 * Becomes true once the first initialization task has finished; it does not say whether the
	 * library is ready.
	 */
	protected boolean m_bPayPalInitialized = false;
	protected void asyncInitPayPal()
	{
		new InitPayPalTask(this).execute(new Object());
	}

	protected boolean isConnectedToInternet()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and reports both available and connected; with
		// no active network the first test short-circuits the rest.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}
	
	protected void showInitializationFailedMessageBox()
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
	    alertbox.setTitle("Initializing PayPal: Network problems");
	    alertbox.setMessage("Unfortunatelly initialization failed. Please retry later.");
	    alertbox.setPositiveButton("Close", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	            removeDialog(0);
	        }
	    });
	    alertbox.show();
	}

	protected void showNoInternetMessageBox()
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
	    alertbox.setTitle("Bad luck...");
	    alertbox.setMessage("Your scouts failed to find a steady path to the internet.");
	    alertbox.setPositiveButton("Scorn fate", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	            removeDialog(0);
	        }
	    });
	    alertbox.show();
	}
	
	protected void showPayPalPurchaseDialog()
	{
		PayPalPayment newPayment = new PayPalPayment();
		// Charges a fixed 1.99 in GBP, and the device UUID as custom ID links the payment to this
		// device.
		newPayment.setSubtotal(BigDecimal.valueOf(1.99));
		newPayment.setCurrencyType("GBP");
		newPayment.setRecipient("merchant@payments.example");
		newPayment.setMerchantName("Sample Games");
		newPayment.setCustomID(getDeviceUuid());
		
		Intent paypalIntent = PayPal.getInstance().checkout(newPayment, this);
		// Request code 1 is the only one onActivityResult acts on.
		startActivityForResult(paypalIntent, 1);
	}

	protected void showPayPalNeedsRestartDialog()
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
	    alertbox.setTitle("Initializing PayPal");
	    alertbox.setMessage("You must restart Equilibrium to retry PayPal's initialization.");
	    alertbox.setPositiveButton("Close", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	            removeDialog(0);
	        }
	    });
	    alertbox.show();
	}

	protected void startPayPalTransaction()
	{
		// Checks run in order: network, then whether an initialization attempt has finished, then
		// whether the library is ready; the first failing check ends the call with one dialog or
		// with the async init.
		if(!isConnectedToInternet())
		{
			showNoInternetMessageBox();
			return;
		}

		if(!m_bPayPalInitialized)
		{
			// The task's onPostExecute opens the purchase dialog itself on success, so no second
			// call is needed.
			asyncInitPayPal();
			return;
		}

		if(PayPal.getInstance() == null || !PayPal.getInstance().isLibraryInitialized())
		{
			showInitializationFailedMessageBox();
			return;
		}

		// Only show dialog if initialization is going good ;)
		showPayPalPurchaseDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		case 1:
			switch(resultCode)
			{
			case Activity.RESULT_OK:
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			    alertbox.setTitle("Payment succeeded!");
			    alertbox.setMessage("Your army is grateful for your support.");
			    alertbox.setPositiveButton("Return to duty", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            removeDialog(0);
			        }
			    });
			    alertbox.show();
				// Tells the Unity object ChooseSide to run ConfirmPurchase; the version file is
				// not changed here.
				UnityPlayer.UnitySendMessage("ChooseSide", "ConfirmPurchase", "");
				break;
			case Activity.RESULT_CANCELED:
				{
					AlertDialog.Builder alertbox2 = new AlertDialog.Builder(this);
				    alertbox2.setTitle("Payment cancelled");
				    alertbox2.setMessage("Your army will go hungry tonight.");
				    alertbox2.setPositiveButton("Express remorse", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int id) {
				            removeDialog(0);
				        }
				    });
				    alertbox2.show();
				}
				break;
			// PayPal payment failure
			case 2:
				// Reads the error ID and message from the result extras for the dialog title and
				// body.
				String errorID = data.getStringExtra("com.paypal.android.ERROR_ID");
				String errorMessage = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
				
				AlertDialog.Builder alertbox3 = new AlertDialog.Builder(this);
			    alertbox3.setTitle("Payment failed (Error ID: " + errorID + ")");
			    alertbox3.setMessage(errorMessage);
			    alertbox3.setPositiveButton("Close", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            removeDialog(0);
			        }
			    });
			    alertbox3.show();
				break;
			}
			break;
		}
	}

	/**
	 * Initializes the PayPal library while a progress dialog is shown; doInBackground runs on a
	 * worker thread, the other callbacks on the UI thread.
	 */
	private class InitPayPalTask extends AsyncTask<Object, Object, Object>
    {
		protected ProgressDialog m_dialog = null;
		protected Context m_context = null;

		public InitPayPalTask(Context context)
		{
			m_context = context;
		}

    	@Override
		protected void onPreExecute()
		{
			m_dialog = ProgressDialog.show(m_context, "Initializing PayPal", "Please wait a minute...", true);
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// Environment 1: live
			PayPal payPal = PayPal.initWithAppID(m_context, "YOUR_PAYPAL_APP_ID", 1);
			// When initWithAppID returns null nothing is polled, and onPostExecute decides the
			// outcome from PayPal.getInstance().
			if(payPal != null)
			{
				payPal.setShippingEnabled(false);
				if(!payPal.isLibraryInitialized())
				{
					// Triggers onProgressUpdate so the dialog text changes while waiting.
					publishProgress(new Object());
					// Try for 60 seconds and give up
					for(int nSec = 0; nSec < 600; nSec++)
					{
						// 600 polls of 100 ms give the 60-second limit; an interrupt only cuts
						// that one sleep short.
						try{Thread.sleep(100);}catch(InterruptedException e){}
						if(payPal.isLibraryInitialized())
							return null;
					}
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Object... params)
		{
			// Display more information while the library is still initializing
			m_dialog.setMessage("Connecting to PayPal server...");
		}

		@Override
		protected void onPostExecute(Object params)
		{
			m_dialog.dismiss();

			// Set even on failure, so later startPayPalTransaction calls show the failure box
			// instead of starting another attempt.
			m_bPayPalInitialized = true;
			
			// Decides from the library singleton, since the task's result is always null.
			if(PayPal.getInstance() != null && PayPal.getInstance().isLibraryInitialized())
				showPayPalPurchaseDialog();
			else
				showInitializationFailedMessageBox();
		}
	}
	
	// AdMob related variables
	protected RelativeLayout 						m_adLayout = null;
	protected AdView 								m_adView = null;
	/**
	 * Dims a fully shown ad from 1.0 to m_fAdVisibilityMax over m_nAdFadeOutAbitDuration.
	 */
	protected AlphaAnimation						m_fadeAdAbitAnimation;
	protected AlphaAnimation 						m_hideAdAnimation;
	protected AlphaAnimation 						m_showAdAnimation;
	protected boolean                               m_adVisible = false;
	/**
	 * What the game asked for, while m_adVisible is what is on screen; message 2 shows the ad only
	 * when the two differ and an ad has been received.
	 */
	protected boolean                               m_adShouldBeVisible = false;
	/**
	 * Set by the listener once any ad arrives and never reset in this class.
	 */
	protected boolean								m_haveAdToShow = false;
	/**
	 * Tracks the current gravity so messages 4 and 5 only relayout when the position actually
	 * changes.
	 */
	protected boolean								m_adAtTheTop = false;
	protected int									m_nAdFadeInDuration = 750;
	protected int									m_nAdFadeOutDuration = 550;
	protected int									m_nAdFadeOutAbitDuration = 5000;
	/**
	 * Delays and durations in milliseconds, used with sendEmptyMessageDelayed and as animation
	 * lengths.
	 */
	protected int									m_nDelayBeforeAdFadeInAtTheBottom = 1250;
	protected int									m_nDelayBeforeAdFadeInAtTheTop = 3000;
	protected int									m_nShowAdAtFullAlphaDuration = 3000;
	
	/**
	 * The alpha the ad settles at after dimming and where the hide animation starts, so hiding
	 * does not jump back to full opacity.
	 */
	protected float									m_fAdVisibilityMax = 0.666f;

	/**
	 * Message codes: 0 starts the fade-out, 1 makes the ad invisible, 2 shows it, 3 builds the ad
	 * view and falls into 4, 4 moves it to the bottom, 5 moves it to the top, 6 dims it, 7 starts
	 * PayPal init and 8 starts a purchase.
	 */
	private Handler m_handler = new Handler()
	{ 
        public void handleMessage(Message msg) 
        { 
        	switch(msg.what)
        	{
        		case 0:
        			// Only starts the animation; message 1, posted by HideAds m_nAdFadeOutDuration
        			// later, hides the view and clears m_adVisible.
        			if(m_adVisible && m_adView != null)
        				m_adView.startAnimation(m_hideAdAnimation);
        			break;
        		case 1:
        			if(m_adVisible && m_adView != null)
        			{
                		m_adView.setClickable(false);
                		m_adView.setVisibility(AdView.INVISIBLE);
                		m_adVisible = false;
        			}
        			break;
        		case 2:
        			if(!m_adVisible && m_adShouldBeVisible && m_adView != null && m_haveAdToShow)
                	{
                		m_adView.setClickable(true);
                		m_adView.setVisibility(AdView.VISIBLE);
                		m_adView.startAnimation(m_showAdAnimation);
                		m_adVisible = true;
                	}
        			break;
        		case 3:
        			// Falls through so SetupAds also ensures bottom placement; a freshly built
        			// layout is already at the bottom with m_adAtTheTop false, so case 4 then
        			// changes nothing.
        			if(m_adView == null)
        				initAdMobAdvertisement();
        			// No break - intentional
        		case 4:
        			if(m_adLayout != null && m_adAtTheTop)
        			{
        				m_adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        				m_adLayout.requestLayout();
        				
        				m_adAtTheTop = false;
        			}
        			break;
        		case 5:
        			if(m_adLayout != null && !m_adAtTheTop)
        			{
        				m_adLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        				m_adLayout.requestLayout();
        				
        				m_adAtTheTop = true;
        			}
        			break;
        		case 6:
        			if(m_adVisible && m_adView != null)
        				m_adView.startAnimation(m_fadeAdAbitAnimation);
        			break;
        		case 7:
        			asyncInitPayPal();
        			break;
        		case 8:
        			startPayPalTransaction();
        			break;
        	}
        }
	};
	
	/**
	 * Builds the three alpha animations, then a full-screen RelativeLayout laid over the Unity
	 * content with the ad view inside. The ad starts hidden and unclickable, so it appears only
	 * through message 2. setFillAfter keeps each animation's final alpha after it ends.
	 */
	private void initAdMobAdvertisement()
	{
		// Create ad animations (visibility changes)
		m_hideAdAnimation = new AlphaAnimation(m_fAdVisibilityMax, 0.0f);
		m_hideAdAnimation.setDuration(m_nAdFadeOutDuration);
		m_hideAdAnimation.setFillAfter(true);
		m_showAdAnimation = new AlphaAnimation(0.0f, 1.0f);
		m_showAdAnimation.setDuration(m_nAdFadeInDuration);
		m_showAdAnimation.setFillAfter(true);
		
		m_fadeAdAbitAnimation = new AlphaAnimation(1.0f, m_fAdVisibilityMax);
		m_fadeAdAbitAnimation.setDuration(m_nAdFadeOutAbitDuration);
		m_fadeAdAbitAnimation.setFillAfter(true);
		
		// Create the ad container and the ad view
		m_adLayout = new RelativeLayout(this);
		m_adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		addContentView(m_adLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		m_adView = new AdView(this);
		m_adLayout.addView(m_adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_adView.setBackgroundColor(0xFF000000);
		m_adView.setPrimaryTextColor(0xFFFFFFFF);
		m_adView.setSecondaryTextColor(0xFFCCCCCC);
		m_adView.setKeywords("game tower defense strategy 3d high quality cutting edge");
		m_adView.setRequestInterval(15);
		
		m_adView.setAdListener(new SimpleAdListener() {
			public void onFailedToReceiveAd(AdView adView)
            {
                super.onFailedToReceiveAd(adView);
            }

			public void onFailedToReceiveRefreshedAd(AdView adView)
            {
                super.onFailedToReceiveRefreshedAd(adView);
            }
			
			public void onReceiveAd(AdView adView)
            {
                super.onReceiveAd(adView);
                
                m_haveAdToShow = true;
                
                // Message 2 runs later on the handler, so the m_adVisible check below still sees
                // the state from before that show.
                if(m_adShouldBeVisible && !m_adVisible)
                    m_handler.sendEmptyMessage(2);

                // whenever ad is visible always fade it out a bit
                if(m_adVisible)
                	m_handler.sendEmptyMessageDelayed(6, m_nShowAdAtFullAlphaDuration);
            }

            public void onReceiveRefreshedAd(AdView adView)
            {
                super.onReceiveRefreshedAd(adView);
                
                m_haveAdToShow = true;
                
                if(m_adShouldBeVisible && !m_adVisible)
                    m_handler.sendEmptyMessage(2);
                
                // whenever ad is visible always fade it out a bit
                if(m_adVisible)
                	m_handler.sendEmptyMessageDelayed(6, m_nShowAdAtFullAlphaDuration);
            }
        });
		
		m_adView.setClickable(false);
		m_adView.setVisibility(AdView.INVISIBLE);
		m_adVisible = false;
	}

    /**
     * Posts the work instead of calling initAdMobAdvertisement, so the views are created on the
     * handler's thread.
     */
    public void SetupAds()
    {
    	m_handler.sendEmptyMessage(3);
    }

	public void ShowAdsAtTheTop()
	{
		m_adShouldBeVisible = true;
		// With the defaults, at 3000 ms the ad moves to the top and fades in over 750 ms, and at
		// 6000 ms it starts dimming to 0.666 over 5000 ms.
		m_handler.sendEmptyMessageDelayed(5, m_nDelayBeforeAdFadeInAtTheTop);
        m_handler.sendEmptyMessageDelayed(2, m_nDelayBeforeAdFadeInAtTheTop);
        m_handler.sendEmptyMessageDelayed(6, m_nDelayBeforeAdFadeInAtTheTop + m_nShowAdAtFullAlphaDuration);
	}
	
	public void ShowAdsAtTheBottom()
	{
		m_adShouldBeVisible = true;
		// Same sequence as ShowAdsAtTheTop with a 1250 ms delay, so dimming starts at 4250 ms.
		m_handler.sendEmptyMessageDelayed(4, m_nDelayBeforeAdFadeInAtTheBottom);
        m_handler.sendEmptyMessageDelayed(2, m_nDelayBeforeAdFadeInAtTheBottom);
        m_handler.sendEmptyMessageDelayed(6, m_nDelayBeforeAdFadeInAtTheBottom + m_nShowAdAtFullAlphaDuration);
	}

    public void HideAds()
    {
    	m_adShouldBeVisible = false;
        // The fade-out runs 550 ms and the view is hidden when it ends; already queued show
        // messages check m_adShouldBeVisible, which is now false.
        m_handler.sendEmptyMessage(0);
        m_handler.sendEmptyMessageDelayed(1, m_nAdFadeOutDuration);
    }

    public void InitPayPal()
    {
    	m_handler.sendEmptyMessage(7);
    }
    
    public void PayViaPayPal()
    {
    	m_handler.sendEmptyMessage(8);
    }

	@Override  
	public void onBackPressed() 
	{  
		// Left empty on purpose: disables the default Back key behaviour.
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back and Menu go to the Unity object Game and count as handled; other keys get the
		// default handling.
		boolean bHandledByUnity = true;

		if(keyCode == KeyEvent.KEYCODE_BACK)
			UnityPlayer.UnitySendMessage("Game", "OnAndroidBackKeyPress", "");
		else if(keyCode == KeyEvent.KEYCODE_MENU)
			UnityPlayer.UnitySendMessage("Game", "OnAndroidMenuKeyPress", "");
		else
			bHandledByUnity = super.onKeyDown(keyCode, event);

		return bHandledByUnity;
	}

	@Override
	public void onPause()
	{
		// Notifies the game before the shared data is saved and before super.onPause.
		UnityPlayer.UnitySendMessage("Game", "OnAndroidPause", "");
		writeSharedDataToInternalFile();
		super.onPause();
	}
	
	// Some more helper functions
	protected String readStringFromInternalFile(String strFileName)
	{
		// Reads the format of writeStringToInternalFile: one byte giving the length, then that
		// many bytes; for example the stored version P is the byte 1 followed by P. Any exception,
		// such as a missing file, yields null, which callers treat as no stored value.
		String s = null;

		try
		{
			FileInputStream fis = openFileInput(strFileName);
			int nBytes = fis.read();
			byte[] inputBuffer = new byte[nBytes];
			fis.read(inputBuffer);
			s = new String(inputBuffer, 0, nBytes);
			fis.close();
		}catch(Exception e)
		{
			s = null;
		}
		
		return s;
	}
	
	protected void writeStringToInternalFile(String strFileName, String strData)
	{
		try
		{
			FileOutputStream fos = openFileOutput(strFileName, MODE_PRIVATE);
			// write(int) stores only the low eight bits of the length, followed by the string's
			// bytes in the platform charset; errors are ignored.
			fos.write(strData.length());
			fos.write(strData.getBytes());	
			fos.close();
		}catch(Exception e)
		{
		}
	}

	protected void initDeviceUuid(Context context)
	{
		// Double-checked locking on the class, so concurrent first calls derive and store the UUID
		// only once.
		if (uuid==null) 
		{
			synchronized (EquilibriumActivity.class) 
			{
				if (uuid==null) 
				{
					// A stored ID wins, so the UUID stays the same across launches once written.
					String id = readStringFromInternalFile(DEVICE_UUID_FILE_NAME);

					if( id != null )
						uuid = UUID.fromString(id);
					else 
					{
						final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
						try {
							// Any ANDROID_ID other than this one value is hashed into a name-based
							// UUID; that value falls back to the telephony device ID, and a null
							// device ID falls back to a random UUID.
							if (!"9774d56d682e549c".equals(androidId) ) 
								uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
							else 
							{
								final String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
								uuid = deviceId!=null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
							}
						} catch (UnsupportedEncodingException e) {
							throw new RuntimeException(e);
						}
		
						// Persisting the UUID makes later launches take the stored-ID branch,
						// including after the random-UUID case.
						writeStringToInternalFile(DEVICE_UUID_FILE_NAME, uuid.toString());
					}
				}
			}
		}
		
		// Runs on every call, including when uuid was already set.
		FlurryAgent.setUserId(getDeviceUuid());
	}

	
	public String getDeviceUuid()
	{
		// Requires initDeviceUuid to have set the static uuid first.
		return uuid.toString();
	}

	protected void initGameVersion()
	{
		String strVersion = readStringFromInternalFile(VERSION_FILE_NAME);
		
		// Writes only when no readable file exists, so a stored PREMIUM_VERSION is never
		// downgraded here.
		if(strVersion == null)
			writeStringToInternalFile(VERSION_FILE_NAME, FULL_VERSION);
	}

	public String getGameVersion()
	{
		String strVersion = readStringFromInternalFile(VERSION_FILE_NAME);
		
		// Falls back to FULL_VERSION when the file is missing or unreadable.
		if(strVersion == null)
			strVersion = FULL_VERSION;
		
		return strVersion;
	}

	public void setGameVersionPremium()
	{
		writeStringToInternalFile(VERSION_FILE_NAME, PREMIUM_VERSION);
	}
	
	public void flurryLogEvent(String strEvent)
	{
		FlurryAgent.logEvent(strEvent);
	}

	public void setSharedData(String strKey, String strValue)
    {
        m_allSharedData.put(strKey, strValue);
    }

    public String getSharedData(String strKey)
    {
        // Missing keys give an empty string, not null; null comes back only if a null value was
        // stored.
        if (m_allSharedData.containsKey(strKey))
            return m_allSharedData.get(strKey);
        else
            return "";
    }
    
    protected void overrideSharedDataFromInternalFile()
    {
    	try 
    	{
        	DataInputStream fis = new DataInputStream(openFileInput(SHAREDDATA_FILE_NAME));
    		
        	// Reads key/value pairs written by writeSharedDataToInternalFile until no bytes
        	// remain, and loaded pairs overwrite matching keys already in the map. On first launch
        	// the file is missing, so the exception is ignored and the map stays as it was.
        	while(fis.available() > 0)
        	{
    			String strKey = fis.readUTF();

				String strValue = fis.readUTF();
				
				setSharedData(strKey, strValue);
        	}

    		fis.close();
    	} catch (Exception e) {
    		
    	}
    }

    protected void writeSharedDataToInternalFile()
    {
    	try 
    	{
        	// Rewrites the whole file each time, storing every entry as two writeUTF strings, key
        	// then value; exceptions are ignored.
        	DataOutputStream fos = new DataOutputStream(openFileOutput(SHAREDDATA_FILE_NAME, MODE_PRIVATE));

            for (Map.Entry<String, String> entry : m_allSharedData.entrySet()) 
            {
                fos.writeUTF(entry.getKey());
            	
                fos.writeUTF(entry.getValue());
            }

            fos.close();
    	} catch (Exception e) {
    	}
    }
}
