/*
 * Hosts HivesListFragment so the user can pick one hive, then returns that hive's monitor id to
 * the calling activity. The fragment is added once into R.id.fragment_container. Selection changes
 * arrive through OnSelectionChange, which keeps the first selected entry and enables the select
 * button only while such an entry exists. Pressing the button calls onSelectHive, which sets the
 * MONITOR_ID extra and finishes. The action mode, context menu and fragment-created callbacks do
 * nothing here.
 */
package com.drateren.bware

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.drateren.adapters.ActionModeListener
import com.drateren.adapters.FragmentCreatedListener
import com.drateren.adapters.SelectionChangeListener
import com.drateren.adapters.ShowContextMenuListener
import com.drateren.bware.tasks.OperationProgressStatus

class PickHiveActivity : AppCompatActivity(), ActionModeListener, ShowContextMenuListener, FragmentCreatedListener, SelectionChangeListener {
    internal var mToolbar: Toolbar? = null
    /**
     * Holds the first entry of the latest selection, or null when nothing is selected;
     * onSelectHive does nothing while it is null.
     */
    internal var selectedItem : OperationProgressStatus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_hive)
        mToolbar = findViewById<View>(R.id.tab_toolbar) as Toolbar
        findViewById<View>(R.id.btnSelectHive)?.setOnClickListener { onSelectHive() }
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy under the same tag.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, HivesListFragment.newInstance(), "hiveslist").commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)

    }

    fun onSelectHive() {
        selectedItem?.let {
            // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller has
            // to test for 1 explicitly.
            setResult(1, Intent().putExtra(ViewMonitorReadingActivity.MONITOR_ID, it.monitorId))
            finish()
        }
    }

    override fun onCreateActionMode(adapterType: String, mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem, selectedItems: List<OperationProgressStatus>): Boolean {
        return false
    }

    override fun onDestroyActionMode(adapterType: String, mode: ActionMode) {
    }

    override fun onShowItemContextMenu(position: Int, item: OperationProgressStatus) {
    }

    override fun OnFragmentCreated(fragment: Fragment) {
    }

    override fun OnSelectionChange(selectedItems: List<OperationProgressStatus>) {
        selectedItem = null;
        // With several entries selected, only index 0 is kept; an empty list leaves the selection
        // null and disables the button.
        if( selectedItems.size > 0) {
            selectedItem = selectedItems[0];
        }
        findViewById<View>(R.id.btnSelectHive).isEnabled = selectedItem != null;
    }
}
