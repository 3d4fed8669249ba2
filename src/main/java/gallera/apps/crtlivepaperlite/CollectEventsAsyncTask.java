package gallera.apps.crtlivepaperlite;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Fills the shared event text lines from logcat output on a background thread, one log line per
 * text slot.
 */
public class CollectEventsAsyncTask extends AsyncTask<String, Void, Void> {

	private MainActivity main;
	
		public CollectEventsAsyncTask(MainActivity ctx) {
			main = ctx;
		}

        @Override
        protected Void doInBackground(String... params) {
 
            Process exec = null;
            try{

		    	String[] CMD_ARRAY = {"logcat", "*"};
		    	exec = Runtime.getRuntime().exec(CMD_ARRAY);
		    	BufferedReader br=new BufferedReader(new InputStreamReader(exec.getInputStream()));
		    	// The first line read is dropped, so slot 0 gets the second line of output.
		    	br.readLine();
		    	
		    	// Blocks on readLine until logcat has produced one line per slot; each slot is set on
		    	// the engine's update thread, which also updates and draws the rows.
		    	for (int i = 0; i < main.eventTexts.length; i++){
		    		final int row = i;
		    		final String line = br.readLine();
		    		if (line == null)
		    			break;
		    		main.getEngine().runOnUpdateThread(new Runnable() {
		    			@Override
		    			public void run() {
		    				main.eventTexts[row].setText(line);
		    				if (main.currentTheme.equals("System")){
		    					// In the System theme the part before the first "/" picks the color, e.g.
		    					// "E/Tag: msg" gives "E" and red.
		    					String[] temp = main.eventTexts[row].getText().split("/");
		    			
		    					if (temp[0].equals("E"))
		    						main.eventTexts[row].setColor(1, 0, 0);
		    					else if (temp[0].equals("V"))
		    						main.eventTexts[row].setColor(1, 0, 1);
		    					else if (temp[0].equals("I"))
		    						main.eventTexts[row].setColor(0, 1, 0);
		    					else if (temp[0].equals("D"))
		    						main.eventTexts[row].setColor(0, 0, 1);
		    					else if (temp[0].equals("W"))
		    						main.eventTexts[row].setColor(1, 0.65f, 0);
		    					else
		    						main.eventTexts[row].setColor(0.15f, 0.65f, 1);
		    				}
		    			}
		    		});
		    	}

            }catch(Exception ex){
                // Any failure stops filling and leaves the rest of the slots as they were, as the
                // end of the stream does above.
                ex.printStackTrace();
            }finally{
                // logcat keeps following the log, so it is ended here; that closes its streams too.
                if (exec != null)
                    exec.destroy();
            }
            
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) {
        }
    }
