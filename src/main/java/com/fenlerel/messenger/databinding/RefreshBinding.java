/*
 * Binds a LinearLayout root that includes include_refresh_layout and hands the real work to the
 * nested RefreshListBinding. It declares no variables of its own, so setVariable rejects every id.
 * invalidateAll and hasPendingBindings also cover the child, and executeBindings clears its own
 * flags before running the child's bindings.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.BR;
import com.fenlerel.messenger.R;

public class RefreshBinding extends BaseRefreshBinding {

	@Nullable
	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Three slots. Root slot 0 holds one include, include_refresh_layout, whose binding goes
		// into slot 2 and becomes refreshBinding.
		sIncludes = new ViewDataBinding.IncludedLayouts(3);
		sIncludes.setIncludes(
				0, new String[]{"include_refresh_layout"}, new int[]{2},
				new int[]{R.layout.include_refresh_layout});
		final SparseIntArray viewsWithIds = new SparseIntArray();
		sViewsWithIds = viewsWithIds;
		// Slot 1 is the include view that is passed to the base class as includeRoot.
		sViewsWithIds.put(R.id.include, 1);
	}
	@NonNull
	private final android.widget.LinearLayout rootLayout;
	private long mDirtyFlags = -1L;

	public RefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private RefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Two local fields: 0 expects a RedPacketViewModel and 1 the nested RefreshListBinding.
		super(bindingComponent, root, 2
			, (android.view.View) bindings[1]
			, (com.fenlerel.messenger.databinding.RefreshListBinding) bindings[2]
			);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x8L;
		}
		// Invalidating the child as well makes a full rebind reach the included layout, not only
		// this binding.
		refreshBinding.invalidateAll();
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// The binding is pending if either this binding or the child has work left.
		if (refreshBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
	    // No variables are declared, so every id is rejected.
	    return false;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeRefreshViewModel((com.fenlerel.messenger.viewmodel.RedPacketViewModel) object, fieldId);
			case 1 :
				return onChangeRefreshBinding((com.fenlerel.messenger.databinding.RefreshListBinding) object, fieldId);
		}
		return false;
	}
	private boolean onChangeRefreshViewModel(com.fenlerel.messenger.viewmodel.RedPacketViewModel RefreshViewModel, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeRefreshBinding(com.fenlerel.messenger.databinding.RefreshListBinding RefreshBinding, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// The binding's own bits are cleared even though no view here uses them, so
			// hasPendingBindings can report false afterwards.
			mDirtyFlags = 0;
		}
		// executeBindingsOn runs the nested binding's update in the same pass.
		executeBindingsOn(refreshBinding);
	}
}
