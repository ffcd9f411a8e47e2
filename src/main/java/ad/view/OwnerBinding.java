/*
 * Implements l_2.e_2.a_2 with no methods of its own, and only holds the l_2 it was given.
 */
package ad.view;

public final class OwnerBinding implements com.my.target.l_2.e_2.a_2
{
	public final com.my.target.l_2 owner;

	public OwnerBinding(com.my.target.l_2 ownerValue)
	{
		owner = ownerValue;
	}
}
