/*
 * Validates schedule input (weekday names, HH:MM hours, numeric or 'none' values), converts
 * between weekday names and Calendar day numbers, and starts weekly koth schedules.
 * EjecutarSchedule creates a new numbered Schedule entry in the config and a Timer for it.
 * ReEjecutarSchedule rebuilds the Timer for an entry already in the config, placing its first run
 * from the milis stamp the task writes on each run. Both register the task with the plugin and
 * repeat it every 'every' weeks.
 */
package darz.utils;

import darz.iKoth.iKoth;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;

import org.bukkit.configuration.file.FileConfiguration;

public class schedule {

	public static Boolean comprobeDay(String day) {
		switch(day.toLowerCase()) {
		case "sunday":{
			return true;
		}
		case "monday":return true;
		case "tuesday":return true;
		case "wednesday":return true;
		case "thursday":return true;
		case "friday":return true;
		case "saturday":return true;
		}
		return false;
	}
	
	/**
	 * Three-way result: true for any whole number, false for 'none' in any case, and null for
	 * everything else.
	 */
	public static Boolean comprobeSchedule(String sched) {
		if(isNumeric(sched))return true;
		if(sched.toLowerCase().equals("none"))return false;
		return null;
	}
	
	 public static boolean isNumeric(String str)
	  {
	    try
	    {
	      Integer.parseInt(str);
	    }
	    catch(NumberFormatException nfe)
	    {
	      return false;
	    }
	    return true;
	  }
	 
	 
	 /**
	  * Numbers match Calendar.DAY_OF_WEEK, Sunday 1 to Saturday 7; an unknown name gives 0.
	  */
	 public static int passToDate(String day) {
		 switch(day.toLowerCase()) {
			case "sunday":{
				return Calendar.SUNDAY;
			}
			case "monday":return Calendar.MONDAY;
			case "tuesday":return Calendar.TUESDAY;
			case "wednesday":return Calendar.WEDNESDAY;
			case "thursday":return Calendar.THURSDAY;
			case "friday":return Calendar.FRIDAY;
			case "saturday":return Calendar.SATURDAY;
			 default:return 0;
			}
	}
		
	public static Boolean comprobeHour(String hour) {
		String[] parts = hour.split(":");
		// Hours above 24 and minutes of 60 or more are rejected.
		if(parts.length<2 || parts[0]==null || !isNumeric(parts[0]) || !isNumeric(parts[1]) || Integer.parseInt(parts[0])>24 || Integer.parseInt(parts[1])>=60)return false;
		return true;
	}
	
	public static String getdate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss z");
		Date date = new Date(System.currentTimeMillis());
		return formatter.format(date);
	}
	public static void EjecutarSchedule(int Day,int Hour,int Min,iKoth plugin,int time,int maxRunTime,String name,int daysforother) {
		Timer timer = new Timer();
		Calendar date = Calendar.getInstance();
		// Starts from this Monday-first week's occurrence of the given weekday and time; the check
		// below pushes it a week ahead if that moment has already passed.
		date.setFirstDayOfWeek(Calendar.MONDAY);
		date.set(Calendar.DAY_OF_WEEK,Day);
		date.set(Calendar.HOUR_OF_DAY,Hour);
		date.set(Calendar.MINUTE,Min);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		// && binds tighter than ||, so this reads as: today falls later in a Monday-first week
		// than Day, or it is Day and the time has passed. With today Wednesday and Day Monday,
		// mapping gives 3 > 1, so the first run moves to next Monday.
		if(compareDays(getActualDay(),Day) || getActualDay()==Day && Calendar.getInstance().getTimeInMillis()>date.getTimeInMillis()) {
			date.add(Calendar.WEEK_OF_MONTH,1);
		}
		// The new id is the count of existing Schedule entries plus one, so three entries give id
		// 4, or the next id above it that no entry holds.
		int number = 1;
		if(plugin.getConfig().getConfigurationSection("Schedule")!=null)
		number = plugin.getConfig().getConfigurationSection("Schedule").getKeys(false).size()+1;
		while(plugin.getConfig().get("Schedule."+number)!=null) number++;
		
		// The constructor's Day parameter receives daysforother here; the weekday goes into dia,
		// which run checks.
		ScheduleExecut x = new ScheduleExecut(plugin,time,maxRunTime,name,daysforother,date.getTimeInMillis(),Day,daysforother, number+"",timer);
		// The period is daysforother weeks of 604,800,000 ms; Timer.schedule rejects a period of
		// zero or less, so daysforother must be at least 1.
		timer.schedule(x, date.getTime(), (604800000L) * daysforother);
		plugin.getSchedules().add(x);
		plugin.getConfig().set("Schedule."+number+".koth", name);
		plugin.getConfig().set("Schedule."+number+".time", time);
		plugin.getConfig().set("Schedule."+number+".MaxTime", maxRunTime);
		plugin.getConfig().set("Schedule."+number+".scheduleInfo.day", Day);
		plugin.getConfig().set("Schedule."+number+".scheduleInfo.hour", Hour);
		plugin.getConfig().set("Schedule."+number+".scheduleInfo.min", Min);
		plugin.getConfig().set("Schedule."+number+".scheduleInfo.every", daysforother);
		plugin.getConfig().set("Schedule."+number+".milis", Calendar.getInstance().getTimeInMillis());
	    plugin.saveConfig();
		
	}
	public static void ReEjecutarSchedule(String id,iKoth plugin) {
		       FileConfiguration config = plugin.getConfig();
			   int Day = config.getInt("Schedule."+id+".scheduleInfo.day");
			   int Hour = config.getInt("Schedule."+id+".scheduleInfo.hour");
			   int Min = config.getInt("Schedule."+id+".scheduleInfo.min");
			   int time = config.getInt("Schedule."+id+".time");
			   int MaxRunTime = config.getInt("Schedule."+id+".MaxTime");
				String name = config.getString("Schedule."+id+".koth");
			   int daysforother = config.getInt("Schedule."+id+".scheduleInfo.every");
			   long exect = config.getLong("Schedule."+id+".milis");
			   Timer timer = new Timer();
			   Calendar date = Calendar.getInstance();
			   date.setFirstDayOfWeek(Calendar.MONDAY);
			   date.set(Calendar.DAY_OF_WEEK,Day);
			   date.set(Calendar.HOUR_OF_DAY,Hour);
			   date.set(Calendar.MINUTE,Min);
			   date.set(Calendar.SECOND, 0);
			   date.set(Calendar.MILLISECOND, 0);
			   // whole weeks passed since the last run
			   double weeks = Math.floor((Calendar.getInstance().getTimeInMillis() - exect)/604800000);
			   // With fewer whole weeks than the interval since the last stamp, the run is placed
			   // exactly as EjecutarSchedule does.
			   if(weeks < daysforother) { 
				if(compareDays(getActualDay(),Day) || getActualDay()==Day && Calendar.getInstance().getTimeInMillis()>date.getTimeInMillis()) {
				date.add(Calendar.WEEK_OF_MONTH,1);
				}
			   }else { 
				   int sumar = 0;
				   // Otherwise the date shifts by floor(weeks / every) weeks, capped at every.
				   // Weeks 3 with every 2 gives 1, and weeks 5 with every 2 gives floor(2.5) = 2,
				   // which is not below 2, so 2.
				   if(Math.floor(weeks/daysforother) < daysforother) sumar = (int)Math.floor(weeks/daysforother);
				   else
				   sumar = daysforother;
				   date.add(Calendar.WEEK_OF_MONTH,sumar);
				  
			   }
			   ScheduleExecut x = new ScheduleExecut(plugin,time,MaxRunTime,name,daysforother,date.getTimeInMillis(),Day,daysforother,id,timer);
			   timer.schedule(x, date.getTime(), (604800000L) * daysforother);
			   plugin.getSchedules().add(x);
	}
	public static int getActualDay() { 
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		switch(day) {
		case Calendar.SUNDAY:return Calendar.SUNDAY;
		case Calendar.MONDAY:return Calendar.MONDAY;
		case Calendar.TUESDAY:return Calendar.TUESDAY;
		case Calendar.WEDNESDAY:return Calendar.WEDNESDAY;
		case Calendar.THURSDAY:return Calendar.THURSDAY;
		case Calendar.FRIDAY:return Calendar.FRIDAY;
		case Calendar.SATURDAY:return Calendar.SATURDAY;
		}
		return 0;
	}
	
	// compares two Calendar days in a Monday-first week, Sunday last
	public static boolean compareDays(int number1,int number2) { 
		// Maps Sunday 1..Saturday 7 to Monday 1..Sunday 7 and returns true only when number1 is
		// strictly later; an input outside 1 to 7 stays -1 and counts as earliest.
		int value1 = -1;
		int value2 = -1;
		switch(number1) {
		case Calendar.SUNDAY:{value1 = 7;break;}
		case Calendar.MONDAY:{value1= 1;break;}
		case Calendar.TUESDAY:{value1 = 2;break;}
		case Calendar.WEDNESDAY:{value1 = 3;break;}
		case Calendar.THURSDAY:{value1 = 4;break;}
		case Calendar.FRIDAY:{value1 = 5;break;}
		case Calendar.SATURDAY:{value1 = 6;break;}
		}
		switch(number2) {
		case Calendar.SUNDAY:{value2 = 7;break;}
		case Calendar.MONDAY:{value2= 1;break;}
		case Calendar.TUESDAY:{value2 = 2;break;}
		case Calendar.WEDNESDAY:{value2 = 3;break;}
		case Calendar.THURSDAY:{value2 = 4;break;}
		case Calendar.FRIDAY:{value2 = 5;break;}
		case Calendar.SATURDAY:{value2 = 6;break;}
		}
		if(value1>value2)return true;
		return false;
	}
	
	/**
	 * Inverse of passToDate; any number outside 1 to 7 gives 'none'.
	 */
	public static String getStringDay(int day) { 
		String value = "none";
		switch(day) {
		case Calendar.SUNDAY:value = "Sunday"; break;
		case Calendar.MONDAY:value = "Monday"; break;
		case Calendar.TUESDAY:value = "Tuesday"; break;
		case Calendar.WEDNESDAY:value = "Wednesday"; break;
		case Calendar.THURSDAY:value = "Thursday"; break;
		case Calendar.FRIDAY:value = "Friday"; break;
		case Calendar.SATURDAY:value = "Saturday"; break;
		}
		return value;
	}
}
