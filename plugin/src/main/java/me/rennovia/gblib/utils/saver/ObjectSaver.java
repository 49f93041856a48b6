/*
 * Writes an object's fields into a section of a YAML file by reflection, reads them back, and can
 * clear them again. save, load and remove each open the file with YamlConfiguration and then
 * recurse over declared fields. A value of a listed simple type is stored at path.fieldName and an
 * enum as its name; any other object becomes a nested section whose fields are handled the same
 * way. Includers registered through Include can convert a field's value on the way out and back,
 * and names passed to Exclude are skipped. All three walks consult these lists for every field, so
 * register includers and exclusions before calling them.
 */
package me.rennovia.gblib.utils.saver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.main.Log;
import me.rennovia.gblib.main.Main;
import me.rennovia.gblib.utils.Utils;
import me.rennovia.gblib.utils.Validator;
import me.rennovia.gblib.utils.saver.includer.FieldIncluder;
import me.rennovia.gblib.utils.saver.includer.Includer;
import me.rennovia.gblib.utils.saver.includer.ObjectIncluder;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ObjectSaver<G> implements Saver<G> {

	/**
	 * Dotted field names such as "home.x" are matched exactly against fieldpath plus the field
	 * name, and a match skips that field in save, load and remove.
	 */
	private List<String> excluded = Utils.newList();
	/**
	 * getInclude checks these in insertion order, so the first matching includer wins.
	 */
	private List<Includer> included = Utils.newList();

	public ObjectSaver(Hookin hookin){
	}

	public <K, V> void Include(Includer<K, V> include){
		included.add(include);
	}

	/**
	 * Returns the first includer that applies: a FieldIncluder whose name equals fieldpath plus
	 * the field name ignoring case (for example "Home.X" matches field x under fieldpath "home."),
	 * or an ObjectIncluder whose isAsignable accepts the field's declared type. Returns null when
	 * none applies.
	 */
	public <K,V> Includer<K, V> getInclude(Field field, String fieldpath){
		for(Includer<K, V> includer : included){
			if(includer instanceof FieldIncluder){
				FieldIncluder<K, V> fieldIncluder = (FieldIncluder<K, V>)includer;
				if(fieldIncluder.getField().equalsIgnoreCase(fieldpath + field.getName()))
					return includer;
			}
			if(includer instanceof ObjectIncluder){
				ObjectIncluder<K, V> objectIncluder = (ObjectIncluder<K, V>)includer;
				if(objectIncluder.isAsignable(field.getType()))
					return includer;
			}
		}
		return null;
	}

	public void Exclude(String field){
		excluded.add(field);
	}

	/**
	 * Loads the existing file first so that keys outside the saved section are kept, then writes
	 * the whole configuration back. A null path saves at the root, and an IOException is printed
	 * rather than thrown.
	 */
	@Override	
	public void save(G value, File file, String path) {
		Validator.notNull(value, "Type");
		Validator.notNull(file, "File");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		// The identity set tracks objects by reference rather than equals, so two equal but
		// distinct objects are both saved.
		save(value, config, path != null ? path : "", "", Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * visiting holds the objects whose fields are being saved, so a back reference to one of them
	 * is not followed again.
	 */
	private <U> void save(U object, FileConfiguration config, String path, String fieldpath, Set<Object> visiting){
		// Returning on a repeated add stops the walk at a back reference, so a parent whose child
		// points back to it ends instead of recursing forever, and that key is simply not written.
		if(!visiting.add(object))
			return;
		// Only values whose runtime class is in this list go straight to config.set; any other
		// non-enum value is walked as a nested section.
		final List<Class<?>> supportedTypes = Arrays.asList(String.class, Boolean.class, boolean.class,
				Integer.class,  int.class , Double.class, double.class , Long.class, long.class, Float.class, float.class, Short.class, short.class, Byte.class, byte.class, Character.class, char.class,
				List.class, Arrays.class, ArrayList.class, Arrays.asList().getClass());
		// getDeclaredFields covers only the object's own class, so inherited fields are not
		// handled.
		for(Field field : object.getClass().getDeclaredFields()){
			//Get variables
			try {
				field.setAccessible(true);
				String name = field.getName();
				String fieldname = fieldpath + name;
				Log.debug(Main.hookin, "Try to save field: " + fieldname);
				Object obj = field.get(object);

				//Skip if obj is null
				if(obj == null){
					Log.debug(Main.hookin, "&cobj == null");
					continue;
				}

				//Get Includer and include field
				Includer include = getInclude(field, fieldpath);
				// The converted value replaces the original, and the checks below test its runtime
				// class, so a converter that returns a String gets stored directly.
				if(include != null){
					obj = include.converterTo(field.get(object));
				}

				//Get correct path
				String cpath;
				// cpath is the YAML key; for example, path "players.bob" and field hp give
				// "players.bob.hp".
				if(path != "")
					cpath = path + "." + name;
				else
					cpath = name;		

				// This check comes after conversion, so a matching includer's converter still runs
				// for an excluded field.
				if(excluded.contains(fieldname)){
					Log.debug(Main.hookin, "&cfield exluded skipping");
					continue;
				}

				//obj is a abstract class, don't save.
				if(obj.getClass().isInterface() || Modifier.isAbstract(obj.getClass().getModifiers()))
					continue;

				//If obj is enum, save enum
				if(obj.getClass().isEnum()){
					// The enum is stored by name so that load can rebuild it with Enum.valueOf.
					config.set(cpath, ((Enum<?>) obj).name());
					Log.debug(Main.hookin, "&aEnum field saved");
					continue;
				}

				//Unsupported type: save its fields as if it were the parent
				if(! supportedTypes.contains(obj.getClass())){
					// The trailing dot lets nested names match Exclude and FieldIncluder entries
					// such as "home.x".
					String newfieldpath = fieldpath + name + ".";
					Log.debug(Main.hookin, "new save pattern, new field path: "+ newfieldpath);
					save(obj, config, cpath, newfieldpath, visiting);
					continue;
				}else{
					//Set Data in config
					config.set(cpath, obj);
					Log.debug(Main.hookin, "&afield saved");
				}

			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		// Dropping the object once its fields are done lets the same instance be saved again at
		// another key that is not part of a cycle.
		visiting.remove(object);
	}

	/**
	 * Fills the given instance in place and returns it, and a missing file leaves it unchanged.
	 * Fields with no key in the file keep their current value.
	 */
	@Override
	public G load(G value, File file, String path) {
		Validator.notNull(value, "Type");
		Validator.notNull(file, "File");
		if(! file.exists()){
			return value;
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		load(value, config, path != null ? path : "", "");
		return value;
	}

	private <U> void load(U object, FileConfiguration config, String path, String fieldpath){
		final List<Class<?>> supportedTypes = Arrays.asList(String.class, Boolean.class, boolean.class,
				Integer.class,  int.class , Double.class, double.class , Long.class, long.class, Float.class, float.class, Short.class, short.class, Byte.class, byte.class, Character.class, char.class,
				List.class, Arrays.class, ArrayList.class, Arrays.asList().getClass());

		for(Field field : object.getClass().getDeclaredFields()){
			//Get Path
			try {
				field.setAccessible(true);

				String name = field.getName();
				String fieldname = fieldpath + name;

				String cpath;
				if(path != "")
					cpath = path + "." + name;
				else
					cpath = name;

				Log.debug(Main.hookin, "Try to load field: " + fieldname);
				//Get Data
				Object obj = config.get(cpath);

				//Skip if obj is null
				if(obj == null){
					Log.debug(Main.hookin, "&cobj == null");
					continue;
				}

				//Field type must be one of supportedTypes to take the config value directly
				if(! supportedTypes.contains(field.getType())){
					obj = null;
					Log.debug(Main.hookin, "&cfield does not contians c");
				}

				//Get Includer and include field
				Includer include = getInclude(field, fieldpath);
				if(include != null){
					// The converter reads the raw config value, so an includer can take over even
					// a field of a listed type.
					obj = include.converterFrom(config.get(cpath));
					Log.debug(Main.hookin, "&cIncluding field");
				}

				if(obj == null)
					Log.debug(Main.hookin, "&cfield is still null, it didn't include or wass a obj");

				if(excluded.contains(fieldname)){
					Log.debug(Main.hookin, "&cfield exluded skipping");
					continue;
				}

				//obj is a abstract class, don't load.
				if(obj == null ? field.getType().isInterface() || Modifier.isAbstract(field.getType().getModifiers()) : obj.getClass().isInterface() || Modifier.isAbstract(obj.getClass().getModifiers()))
					continue;

				//Load enum
				if(field.getType().isEnum()){
					// If the stored name matches no constant, valueOf throws
					// IllegalArgumentException, which is caught and printed, and loading goes on
					// with the next field.
					field.set(object, Enum.valueOf(((Class<? extends Enum>) field.getType()), config.getString(cpath)));
					Log.debug(Main.hookin, "&aEnum field set");
				}else{
					//Create new Instance if obj is null (object should have an empty constructor)
					if(obj == null){
						// The field's type needs a no-argument constructor; without one an
						// InstantiationException is caught below and the field keeps its value.
						obj = field.getType().newInstance();
						String newfieldpath = fieldpath + name + ".";
						Log.debug(Main.hookin, "&cnew load pattern, new field path: "+ newfieldpath);
						load(obj, config, cpath, newfieldpath);
					}

					//YAML reads float back as Double, a small long, short and byte as Integer and char as String
					Class<?> type = field.getType();
					// A long saved as 5 reads back as Integer 5, and field.set would reject an
					// Integer for a long field without this widening.
					if(obj instanceof Number && (type == long.class || type == Long.class)) obj = ((Number) obj).longValue();
					if(obj instanceof Number && (type == float.class || type == Float.class)) obj = ((Number) obj).floatValue();
					if(obj instanceof Number && (type == short.class || type == Short.class)) obj = ((Number) obj).shortValue();
					if(obj instanceof Number && (type == byte.class || type == Byte.class)) obj = ((Number) obj).byteValue();
					if(obj instanceof String && (type == char.class || type == Character.class)) obj = ((String) obj).charAt(0);

					//Set Data in Object
					field.set(object, obj);
					Log.debug(Main.hookin, "&afield set");
				}
			} catch (IllegalArgumentException | InstantiationException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears this object's keys from the file and writes it back, and leaves a missing file alone.
	 */
	public void remove(G value, File file, String path){
		Validator.notNull(value, "Type");
		Validator.notNull(file, "File");
		if(!file.exists())
			return;
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		remove(value, config, path != null ? path : "", "", Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	private <U> void remove(U object, FileConfiguration config, String path ,String fieldpath, Set<Object> visiting){
		// As in save, an object whose fields are being removed is not entered again.
		if(object != null && !visiting.add(object))
			return;
		final List<Class<?>> supportedTypes = Arrays.asList(String.class, Boolean.class, boolean.class,
				Integer.class,  int.class , Double.class, double.class , Long.class, long.class, Float.class, float.class, Short.class, short.class, Byte.class, byte.class, Character.class, char.class,
				List.class, Arrays.class, ArrayList.class, Arrays.asList().getClass());
		for(Field field : object.getClass().getDeclaredFields()){
			//Get variables
			try {
				field.setAccessible(true);
				String name = field.getName();
				String fieldname = fieldpath + name;
				Log.debug(Main.hookin, "Try to remove field: " + fieldname);

				String cpath;
				if(path != "")
					cpath = path + "." + name;
				else
					cpath = name;

				if(excluded.contains(fieldname)){
					Log.debug(Main.hookin, "&cfield exluded skipping");
					continue;
				}

				// Leaf keys are chosen by declared type, as in load, so they are cleared even when
				// the field's current value is null. Fields of any other type are walked as nested
				// sections.
				if(field.getType().isEnum()
						|| getInclude(field, fieldpath) != null
						|| supportedTypes.contains(field.getType())){
					config.set(cpath, null);
					Log.debug(Main.hookin, "&afield removed");
				}else{
					String newfieldpath = fieldpath + name + ".";
					// The current field value is passed on, so the nested keys come from its
					// runtime class.
					remove(field.get(object), config, cpath, newfieldpath, visiting);
					Log.debug(Main.hookin, "new remove pattern, new field path: "+ newfieldpath);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		visiting.remove(object);
	}


}
