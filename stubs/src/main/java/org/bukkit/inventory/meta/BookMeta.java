// Stand-in for the Bukkit API: the author and pages of a written book.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {
	private String author;
	private List<String> pages = new ArrayList<String>();

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Unlike Bukkit, there is no cap of 50 pages or 256 characters a page.
	 */
	public void addPage(String... pages) {
		this.pages.addAll(Arrays.asList(pages));
	}

	public List<String> getPages() {
		return new ArrayList<String>(pages);
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = new ArrayList<String>(pages);
		return copy;
	}
}
