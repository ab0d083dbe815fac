/*
 * Holds the shared part of refresh-list bindings: an include view and a nested RefreshListBinding,
 * both fixed at construction. setContainedBinding links the nested binding to this one as its
 * container, so a subclass such as RefreshBinding can drive its rebinds.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class BaseRefreshBinding extends ViewDataBinding {

	@NonNull
	public final View includeRoot;
	@NonNull
	public final RefreshListBinding refreshBinding;
	
	protected BaseRefreshBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View includeRoot, RefreshListBinding refreshBinding) {
		super(bindingComponent, root, localFieldCount);
		this.includeRoot = includeRoot;
		this.refreshBinding = refreshBinding;
		setContainedBinding(this.refreshBinding);
	}
}
