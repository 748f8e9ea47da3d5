/*
 * Tracks Cancellable tasks in a set so they can be dealt with together. add and remove register
 * and unregister tasks. clean cancels every registered task and then empties the set, while clear
 * empties it without cancelling anything.
 */
package com.cn21.android.util;

import java.util.ArrayList;
import java.util.HashSet;

public class AutoCancelController {  
	private HashSet<Cancellable> mGCSet = null;  
  
	public AutoCancelController() {  
		mGCSet = new HashSet<Cancellable>();  
	}  
  
	AutoCancelController(int initCapacity) {  
		mGCSet = new HashSet<Cancellable>(initCapacity);  
	}  
  
	/**
	 * Returns false when the task is already registered, because the set ignores duplicates.
	 */
	public boolean add(Cancellable task) {  
		return mGCSet.add(task);  
	}  
  
	public boolean remove(Cancellable task) {  
		return mGCSet.remove(task);  
	}  
  
	public void clean() {  
		// Iterates over a copy, because a task's cancel() may remove itself from this set.
		for (Cancellable task : new ArrayList<Cancellable>(mGCSet)) {  
			task.cancel();  
		}  
  
		mGCSet.clear();  
	}  
	
	public void clear(){
		mGCSet.clear();
	}
}
