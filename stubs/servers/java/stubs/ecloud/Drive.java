package stubs.ecloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Test-side part of the eCloud (天翼云) stand-in server (ECloudServer): one user's cloud drive in
 * memory — a folder tree under the root folder -11, file contents, the recycle bin and the head
 * portrait. Every change raises the revision. Callers hold the drive's lock.
 */
final class Drive {
	static final long ROOT_ID = -11;

	/** A folder or a file. A node in the recycle bin keeps its place and is marked deleted. */
	static final class Node {
		final long id;
		final boolean folder;
		String name;
		long parentId;
		byte[] data;
		String md5;
		long rev;
		boolean deleted;
		final String createDate;
		String lastOpTime;

		Node(long id, boolean folder, String name, long parentId, long rev) {
			this.id = id;
			this.folder = folder;
			this.name = name;
			this.parentId = parentId;
			this.rev = rev;
			this.createDate = now();
			this.lastOpTime = createDate;
		}
	}

	final String loginName;
	final String password;
	final Map<Long, Node> nodes = new LinkedHashMap<Long, Node>();
	long rev = 1;
	byte[] portrait;
	long portraitRev;

	Drive(String loginName, String password) {
		this.loginName = loginName;
		this.password = password;
		nodes.put(ROOT_ID, new Node(ROOT_ID, true, "全部文件", 0, rev));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** The live (not deleted) node, or null. */
	Node live(long id) {
		Node node = nodes.get(id);
		return node == null || node.deleted ? null : node;
	}

	List<Node> children(long folderId) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes.values()) {
			if (node.parentId == folderId && !node.deleted && node.id != ROOT_ID) {
				result.add(node);
			}
		}
		return result;
	}

	Node childNamed(long folderId, String name) {
		for (Node node : children(folderId)) {
			if (node.name.equals(name)) {
				return node;
			}
		}
		return null;
	}

	Node add(long id, boolean folder, String name, long parentId) {
		Node node = new Node(id, folder, name, parentId, ++rev);
		nodes.put(id, node);
		return node;
	}

	void touch(Node node) {
		node.rev = ++rev;
		node.lastOpTime = now();
	}

	/** Nodes in the recycle bin whose parent is not deleted too (what the bin lists). */
	List<Node> recycled() {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes.values()) {
			Node parent = nodes.get(node.parentId);
			if (node.deleted && (parent == null || !parent.deleted)) {
				result.add(node);
			}
		}
		return result;
	}

	/** Marks the node and everything under it deleted (or live again). */
	void setDeleted(Node node, boolean deleted) {
		node.deleted = deleted;
		for (Node child : new ArrayList<Node>(nodes.values())) {
			if (child.parentId == node.id && child.id != ROOT_ID) {
				setDeleted(child, deleted);
			}
		}
		touch(node);
	}

	/** Removes the node and everything under it for good. */
	void purge(Node node) {
		for (Node child : new ArrayList<Node>(nodes.values())) {
			if (child.parentId == node.id && child.id != ROOT_ID) {
				purge(child);
			}
		}
		nodes.remove(node.id);
		rev++;
	}

	Node findByContent(String md5, long size) {
		for (Node node : nodes.values()) {
			if (!node.folder && node.data != null && node.data.length == size && node.md5.equalsIgnoreCase(md5)) {
				return node;
			}
		}
		return null;
	}
}
