package unnamed;

import com.jalvilio.service.JalvilioService;

import java.util.TimerTask;

/**
 * Timer job that sends a heartbeat for the stored user, only while Logger.loggedIn is true.
 */
public class PollingTask extends TimerTask {
	final JalvilioService service;

	public PollingTask(JalvilioService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
	
		if(Logger.loggedIn){
			JalvilioApiClient.getInstance().getHeartbeat(AppUtil.getUserId(service.context));
		}
		
	}

}
