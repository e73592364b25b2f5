/*
 * Keeps the client connected to the remote MstpClientService. The constructor resolves an explicit
 * service intent. startServiceWithRetry sets the starting flag and schedules retryRunnable on a
 * single-thread scheduler, which reschedules itself 200 ms after each failed attempt. Each attempt
 * in startTask starts and binds the service, then waits up to one second on bindLatch;
 * onServiceConnected releases that latch after storing the binder in the static binderRef. The
 * binder's death recipient and stopCoreService both unbind and call startServiceWithRetry again,
 * so the service is brought back after it dies or is stopped. serviceLock guards the starting flag
 * and serialises start attempts.
 */
package com.melmetec.mstplib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melmetec.mstplib.aidl.MstpClientServiceBinder;
import com.melmetec.mstplib.remote.MstpClientService;
import com.melmetec.mstplib.util.AppProcessChecker;
import com.melmetec.mstplib.util.MstpLog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 远程服务链接器,负责重试，启动远程服务
 *
 */
public class CoreServiceConnector {
	
	/**
	 * Used to unbind in stopCoreService, the disconnect callback and the death recipient; start,
	 * bind and stop go through its application context.
	 */
	private Context context;
	/**自启定时器**/
	private ScheduledFuture<?> retryTask; 
	/**
	 * Static, so the binder is shared by every connector instance; it is set in onServiceConnected
	 * and cleared before each bind attempt and on disconnect.
	 */
	private static AtomicReference<MstpClientServiceBinder> binderRef = new AtomicReference<MstpClientServiceBinder>();
	/**
	 * A single thread, so two retry attempts never run at the same time.
	 */
	private ScheduledExecutorService scheduler ;
	/**服务链接锁**/
	private volatile ReentrantLock serviceLock ;
	/**正在启动标志**/
	private volatile boolean starting;
	/**
	 * Built once in the constructor and null only when the package manager query returns null, in
	 * which case every start attempt returns -119.
	 */
	private Intent serviceIntent;
	/**
	 * Static latch that startTask waits on and onServiceConnected counts down; a new one is
	 * created for each attempt after any earlier waiter is released.
	 */
	private static volatile CountDownLatch bindLatch;
	/**
	 * Only awaited with a timeout and never counted down by a connection callback here, so each
	 * await in stopCoreService acts as a pause of up to 100 ms.
	 */
	private static volatile CountDownLatch unbindLatch;
	
	/**
	 * Resolves the service intent eagerly, so the package manager query and process lookup run
	 * once per connector.
	 */
	public CoreServiceConnector(Context context){
		scheduler = Executors.newSingleThreadScheduledExecutor();
		serviceLock = new ReentrantLock();
		starting=false;
		this.context=context;
		Intent intent = new Intent();
		intent.setAction("com.melmetec.mstpClient.service");
		serviceIntent = resolveExplicitIntent(context, intent);
	}
	
	/**
	 * Returns 0 when bindService accepted the request, -119 when there is no intent or bind
	 * returned false, and -123 when start or bind threw. A result of 0 only means the bind is
	 * pending; the binder arrives later through onServiceConnected.
	 */
	private int startAndBindService(Context context){
		if(serviceIntent==null){
            MstpLog.info("stickCoreService intent is null");
            return -119;
        }
		// Clearing the shared binder first makes isServiceAlive report false until the new
		// connection's callback stores a fresh binder.
		setBinder(null);
		MstpLog.info("stickCoreService start call android start and bind service.");
		boolean bindFlag = false;
		try {
			// 先启动服务
			context.getApplicationContext().startService(serviceIntent);
			// 再绑定服务
			bindFlag = context.getApplicationContext().bindService(serviceIntent, serviceConnection,
			       Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			MstpLog.info("start service occur exception "+"msg is:"+e.getMessage());
			return -123;
		}
		if(bindFlag)
			return 0;
		else{
			MstpLog.info("bind flag is "+bindFlag);
			return -119;
		}
	}
	
	/**
	 * 目标服务是否已经启动，且工作正常？
	 */
	protected boolean isServiceAlive(String token){
		  // The service counts as alive only with a non-null binder whose process is alive and
		  // answers a ping. With a null token that check alone decides. With a token, the remote
		  // loginState call must also return zero or more, and a RemoteException from that call
		  // returns true.
		  MstpClientServiceBinder binder = getBinder();
		  int loginState=-1;
		    if((null!=binder)&&(binder.asBinder().isBinderAlive())&&binder.asBinder().pingBinder())
		    {
		    	 MstpLog.info("getServiceBinder binder is alive!");
		    	if (token != null) {
					try {
						loginState = binder.loginState(token);
						MstpLog.info("getServiceBinder loginState value is :"
								+ loginState);
					} catch (RemoteException e) {
						e.printStackTrace();
						MstpLog.error("service is not alive,need restart.");
						return true;
					}
					if(loginState>=0){
						return true;
					}
					return false;
		    	} else {
		    		return true;
		    	}
		    }else {
		    	return false;
		    }
		  
		  
		 
	}
	
	/**
	 * Checking and setting starting under the lock lets only one caller begin a retry chain; later
	 * callers return at once while it runs, until a successful attempt clears the flag.
	 */
	public void startServiceWithRetry(){
		serviceLock.lock();
		//正在启动
		if(starting){
			serviceLock.unlock();
			MstpLog.info("runRetryingStartService service is starting ...");
			return;
		}
		starting=true;
		serviceLock.unlock();
		scheduleRetry();
	}
	
	/**
	 * One start attempt, run by retryRunnable while it holds serviceLock. It returns true without
	 * binding again if the service is already alive. Otherwise it starts and binds, waits at most
	 * 1000 ms for onServiceConnected, and if the service is still not alive it unbinds and returns
	 * false so the caller retries.
	 */
	private   Callable<Boolean> startTask = new Callable<Boolean>(){
    
	    public Boolean call() throws Exception {
	    	MstpLog.info("sync start startCoreService");
	    	if(isServiceAlive(null)){
	    		starting=false;
	    		return true;
	    	}
	    	//尝试启动
	    	int ret = startAndBindService(context);
	    	MstpLog.info("startAndBindCoreService ret is:"+ret);
	    	//尝试同步绑定服务
	    	 try {
                 // Releases any thread still waiting on an earlier latch before the latch is
                 // replaced, so no waiter is left on a latch nobody will count down.
                 if (null != bindLatch && bindLatch.getCount() > 0) {
                     bindLatch.countDown();
                 }

                 bindLatch = new CountDownLatch(1);
                 // The await result is only logged; the liveness check below decides success
                 // whether the callback arrived in time or the wait timed out.
                 boolean waitFlag = bindLatch.await(1000, TimeUnit.MILLISECONDS);
                 MstpLog.info("stickCoreService await waitFlag=" + waitFlag);
             } catch (InterruptedException e) {
                 MstpLog.info("stickCoreService InterruptedException");
             }
	    	 //守护检测启动是否成功
	    	if(!isServiceAlive(null)){
	    		 MstpLog.info("sync start startCoreService start failed");
	    		 //绑定服务失败，remote服务没有启动成功
	    		 context.getApplicationContext().unbindService(serviceConnection);
	    		 return false;
	    	}
	    	starting=false;
	    	return true;
	    }
	};
	        
	
	/**
	 * Runs on the scheduler thread. A false result or any exception from startTask schedules
	 * another attempt 200 ms later, so retries go on until the service is alive; success clears
	 * starting under the lock.
	 */
	private Runnable   retryRunnable = new Runnable() {
	       
	      public void run() {           
	               boolean startFlag = false;                
	               try {
	                  serviceLock.lock();
	                  startFlag = startTask.call();
	                  serviceLock.unlock();
	               } catch (Exception e) {
	            	    MstpLog.info("taskRunner run exception,msg is:"+e.getMessage());
	            	    serviceLock.unlock();
	            	    //异常的情况还是要重试
	            		scheduleRetry();
	            		return;
	               }

	               if (!startFlag) {
	            	    //重试
	            		scheduleRetry();
	          	   }else{
	          		   serviceLock.lock();
	          		   starting=false;
	          		   serviceLock.unlock();
	          	   }
	
	       }
	};
	        
	       
	/**
	 * Synchronized so concurrent callers do not interleave writes of retryTask; each call queues
	 * one delayed run of retryRunnable.
	 */
	private synchronized void scheduleRetry() {         
	      retryTask = scheduler.schedule(retryRunnable, 200, TimeUnit.MILLISECONDS );
	       
	 } 
	 
	/**
	 * Runs on a new thread so the caller is not held up by the two waits. It unbinds and pauses,
	 * stops the service if an intent exists and pauses again, then calls startServiceWithRetry to
	 * start the service again.
	 */
	protected void stopCoreService() {
		new Thread(new Runnable() {
			public void run() {
				if (null != unbindLatch && unbindLatch.getCount() > 0) {
					unbindLatch.countDown();
				}
				try {
					context.unbindService(serviceConnection);
					unbindLatch = new CountDownLatch(1);
					unbindLatch.await(100, TimeUnit.MILLISECONDS);
				} catch (Exception e) {
					MstpLog.warn("unbind service exception e:"
							+ e.getMessage());
				}
				if (serviceIntent != null) {
					if (null != unbindLatch && unbindLatch.getCount() > 0) {
						unbindLatch.countDown();
					}
					try {
						context.getApplicationContext().stopService(
								serviceIntent);
						unbindLatch = new CountDownLatch(1);
						unbindLatch.await(100, TimeUnit.MILLISECONDS);
					} catch (Exception e) {
						MstpLog.warn("stop service exception e:" + e.getMessage());
					}
				}
				//再启动服务
				startServiceWithRetry();
			}
        }).start();
	}
    
	
	private ServiceConnection serviceConnection = new  ServiceConnection(){
		   @Override
	       public void onServiceConnected(ComponentName name, IBinder service) {
		       MstpLog.info("bind coreServie success");
		       // The binder is stored and the death recipient linked before bindLatch is released,
		       // so a startTask waking from await already sees the binder when it rechecks
		       // liveness; MstpClient is notified last.
		       setBinder(MstpClientServiceBinder.Stub.asInterface(service));
	           linkDeathRecipient(getBinder().asBinder());
	           if (null != bindLatch && bindLatch.getCount() > 0) {
	                bindLatch.countDown();
	           }
	           MstpClient.notifyBinderValid();
	        }

	        @Override
			public void onServiceDisconnected(ComponentName name) {
	        	MstpLog.info("bind coreServie failed");
	            // Clearing the binder makes isServiceAlive return false, and the unbind means a
	            // reconnect needs a new bind from the retry path; an exception from the unbind is
	            // swallowed.
	            setBinder(null);
	            try {
	                context.unbindService(serviceConnection);
	            } catch (Exception e) {
	               //ingore!
	            }
	        }
   };
    
    
    /**
     * When the service process dies, this unbinds, ignoring errors, and starts a retry chain;
     * startServiceWithRetry returns at once if a chain is already running.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
        	MstpLog.info("detect machine start with startContext(" + context + ")");
            if (null != context) {
                try {
                    context.unbindService(serviceConnection);
                } catch (Exception e) {
                   //ingore!
                }

                //重新启动服务
               startServiceWithRetry();
               MstpLog.info("detect machine start service");
            }
        }
    };
    
    private void linkDeathRecipient(IBinder binder) {
        try {
            // A failure to link, including a remote that is already dead, is only logged, and then
            // no death notice will arrive for that binder.
            binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
        	MstpLog.error("coreService was down" + e.toString());
        } catch (Exception e) {
        	MstpLog.error("coreService was down" + e.toString());
        }
    }
    
    /**
	  *  Resolve explicit intent from implicit intent.
	  */
	protected static Intent resolveExplicitIntent(Context context, Intent implicitIntent) {
		
		 // Chooses the package of the first exported service whose process name matches the core
		 // service process reported by AppProcessChecker. It falls back to this app's package when
		 // no process name is known or nothing matches. The component class is MstpClientService,
		 // and the copy keeps the implicit intent's action.
		 MstpLog.debug("create explicit from implicit intent");
		 //根据intent信息，到系统中查找对应的Service
		 PackageManager pm = context.getPackageManager();
		 // resolveInfo map of implicitIntent
		 List<ResolveInfo>  resolveInfo =  pm.queryIntentServices(implicitIntent, 0);
		 if (null == resolveInfo) {
			 return null;
		 }
		 
		 String packageName = null;
		 String processName = AppProcessChecker.getCoreServiceInfo(context).getProcessName();
		 if(!TextUtils.isEmpty(processName)) { 
			 for (ResolveInfo ri : resolveInfo) {
				 if(processName.equals(ri.serviceInfo.processName) && ri.serviceInfo.exported == true) {
					 packageName = ri.serviceInfo.packageName;
					 break;
				 }
			 }
		 } else {
			 packageName = context.getPackageName();
		 }
		 
		 if(TextUtils.isEmpty(packageName)) {
			 packageName = context.getPackageName();
		 }
		 
		 String serviceName = MstpClientService.class.getName();
 
		 MstpLog.debug("appPackageName=" + packageName + ", serviceName=" + serviceName);
 
		 ComponentName component = new ComponentName(packageName, serviceName);
		 Intent explicitIntent =  new Intent(implicitIntent);
		 explicitIntent.setComponent(component);
		 return explicitIntent;
		}
	
	/**
	 * Returns null while no connection is established.
	 */
	public MstpClientServiceBinder getBinder() {
        return binderRef.get();
    }
	
	/**
	 * Static and public, so any caller can replace the binder that all connectors share.
	 */
	public static void setBinder(MstpClientServiceBinder b) {
        binderRef.set(b);
    }
	
}
