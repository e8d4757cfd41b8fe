/*
 * Holds one page of query results: the row list plus the Nutz Pager describing that page. Setters
 * return this, so calls can be chained. convertList builds a new list by casting each element
 * through Castors, while getList(Class) hands back the same stored list under an unchecked cast
 * with no conversion.
 */
package top.valnora.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.nutz.castor.Castors;
import org.nutz.dao.pager.Pager;

/**
 * 分页结果
 * 
 * 
 * @param <T>
 */
public class PageRes<T> implements Serializable
{

	private static final long serialVersionUID = 5104522523949248573L;

	private List<T> list;

	private Pager pager;

	public PageRes()
	{
	}

	public PageRes(List<T> list, Pager pager)
	{
		this.list = list;
		this.pager = pager;
	}

	public List<?> getList()
	{
		return list;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getList(Class<T> eleType)
	{
		return (List<T>) list;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> convertList(Class<T> eleType)
	{
		if (null != list && !list.isEmpty())
		{
			List<T> re = new ArrayList<T>(list.size());
			Castors castors = Castors.me();

			for (Object obj : list)
			{
				re.add(castors.castTo(obj, eleType));
			}
			return re;
		}

		// A null or empty list is returned as is, without conversion.
		return (List<T>) list;
	}

	public PageRes<T> setList(List<T> list)
	{
		this.list = list;
		return this;
	}

	public Pager getPager()
	{
		return pager;
	}

	public PageRes<T> setPager(Pager pager)
	{
		this.pager = pager;
		return this;
	}

}
