/*
 * Wraps a name and an untyped list of alarm messages for counted, indexed access. A null list
 * reads as empty: the count is 0 and every item is null.
 */
package com.zendevo.xiaodufosbaby.task;

import java.util.List;

import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessage;

public class ApList {
    private String name;
    private List items;

    public ApList(String name, List list)
    {
        this.name = name;
        this.items = list;
    }

    public AlarmMessage getItem(int index)
    {
        if (items != null)
        {
            // Each element must be an AlarmMessage or the cast throws, and the index must lie in
            // 0..getCount()-1.
            return (AlarmMessage) items.get(index);
        }
        return null;
    }

    public String getName()
    {
        return name;
    }

    public int getCount()
    {
        if (items != null)
            return items.size();
        else
            return 0;
    }
}
